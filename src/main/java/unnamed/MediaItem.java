/*
 * Carries one video's fields between screens and into VideoPlayerActivity's intent extras as a
 * Parcelable. A Parcel is read back strictly in write order, so writeToParcel and the private
 * Parcel constructor must list fields in the same order. CREATOR is the static field Android uses
 * to rebuild items, for example in getParcelableArrayListExtra.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video as the screens hand it to the player: a media store row (id, path, bucket) or a stored
 * favourite track (trackId, stream, channel).
 */
public class MediaItem implements Parcelable {

    /**
     * Any of these may be null: playStream fills only stream, and mediaItemFromCursor leaves id
     * and path unset.
     */
    public String id, trackId, title, category, resolution, durationText, dateAddedText, bucketName, bucketId,
            path, type, duration, stream, artwork, channelId, channelTitle, publishedAt;
    public boolean favorite, isPlayable;

    public MediaItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same place
     * in both.
     */
    private MediaItem(Parcel in) {
        id = in.readString();
        trackId = in.readString();
        title = in.readString();
        category = in.readString();
        resolution = in.readString();
        durationText = in.readString();
        dateAddedText = in.readString();
        bucketName = in.readString();
        bucketId = in.readString();
        path = in.readString();
        type = in.readString();
        duration = in.readString();
        stream = in.readString();
        artwork = in.readString();
        channelId = in.readString();
        channelTitle = in.readString();
        publishedAt = in.readString();
        // The booleans travel as ints: writeToParcel writes 1 or 0, and any nonzero value reads
        // back as true.
        favorite = in.readInt() != 0;
        isPlayable = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(trackId);
        out.writeString(title);
        out.writeString(category);
        out.writeString(resolution);
        out.writeString(durationText);
        out.writeString(dateAddedText);
        out.writeString(bucketName);
        out.writeString(bucketId);
        out.writeString(path);
        out.writeString(type);
        out.writeString(duration);
        out.writeString(stream);
        out.writeString(artwork);
        out.writeString(channelId);
        out.writeString(channelTitle);
        out.writeString(publishedAt);
        out.writeInt(favorite ? 1 : 0);
        out.writeInt(isPlayable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new MediaItem[size];
        }
    };
}
