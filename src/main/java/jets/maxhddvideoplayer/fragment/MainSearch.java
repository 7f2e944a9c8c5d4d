/*
 * Runs a video search screen with title suggestions as the user types, and shows results in a
 * SearchMedia fragment inside search_container. A search starts from the search button, a picked
 * suggestion, the keyboard's Done action, or a phrase chosen from voice recognition. Each trigger
 * reads the text field, hides the keyboard and replaces the fragment. Voice search starts the
 * system recognizer and, in onActivityResult, offers the candidate phrases in a dialog. Picking
 * one fills the field and runs the same search. Suggestions come from a filter query on MediaStore
 * titles, and a converter turns a picked suggestion back into its title.
 */
package jets.maxhddvideoplayer.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jets.maxhddvideoplayer.R;

import unnamed.SearchSuggestionAdapter;

public class MainSearch extends AppCompatActivity {
    private AutoCompleteTextView searchInput;
    private ImageView voiceButton;
    private SearchSuggestionAdapter suggestionAdapter;
    /**
     * Request code sent with the recognizer intent and checked in onActivityResult to spot its
     * reply.
     */
    private static final int REQUEST_VOICE_SEARCH = 10;
    /**
     * Kept as a field because the list's click listener is built before the dialog exists. It is
     * assigned before the dialog is shown, so the listener can dismiss it.
     */
    private AlertDialog voiceDialog = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for other request codes, or a cancelled recognition, are ignored without a
        // message.
        if (requestCode == REQUEST_VOICE_SEARCH && resultCode == RESULT_OK) {
            final ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // A null or empty candidate list only shows a short toast; one or more candidates open
            // the choice dialog.
            if(results != null && results.size() > 0){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                ListView resultListView = new ListView(this);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, results);
                resultListView.setAdapter(adapter);
                {
                    resultListView.setOnItemClickListener(new ListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                            // The chosen phrase replaces the field text and is read back as the
                            // query. Then the same steps as the search button run, and the dialog
                            // is dismissed.
                            String text = (String) adapter.getItemAtPosition(position);
                            searchInput.setText(text);
                            Log.i("performSearch() ", "performSearch() ");
                            String query = searchInput.getText().toString();

                            hideKeyboard();

                            Fragment fragment = SearchMedia.newInstance(query);
                            if (fragment != null) {
                                // replace drops the previous results fragment, so only the latest
                                // search is shown.
                                getSupportFragmentManager().beginTransaction().replace(R.id.search_container, fragment).commit();
                            }
                            voiceDialog.dismiss();
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                voiceDialog = builder.create();
                // The candidate list is set as the dialog's body, next to the cancel button added
                // to the builder.
                voiceDialog.setView(resultListView);
                voiceDialog.show();

                Log.i("REQUEST_VOICE_SEARCH", results.toString());

            }
            else{
                Toast.makeText(this, R.string.no_voice_result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);

        // The search button, suggestion pick, Done action and voice pick each run the same read,
        // hide-keyboard and replace sequence.
        ImageView searchButton = (ImageView) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("performSearch() ", "performSearch() ");
                String query = searchInput.getText().toString();

                hideKeyboard();

                Fragment fragment = SearchMedia.newInstance(query);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.search_container, fragment).commit();
                }
            }
        });

        searchInput = (AutoCompleteTextView) findViewById(R.id.searchInput);
        // The "title" column of each suggestion row is bound to the view with this ID in the
        // suggestion layout.
        String[] from = new String[] {"title"};
        int[] to = new int[] {android.support.v4.R.id.title};
        suggestionAdapter = new SearchSuggestionAdapter(this, null, from, to);
        suggestionAdapter.setDropDownViewResource(R.layout.suggestion_item);
        searchInput.setAdapter(suggestionAdapter);
        // AutoCompleteTextView writes the converted title into the field before it calls this
        // listener, so getText returns the picked title.
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("performSearch() ", "performSearch() ");
                String query = searchInput.getText().toString();

                hideKeyboard();

                Fragment fragment = SearchMedia.newInstance(query);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.search_container, fragment).commit();
                }
            }
        });
        suggestionAdapter.setFilterQueryProvider(new FilterQueryProvider() {
             @Override
             public Cursor runQuery(CharSequence constraint) {
                 // The typed text is bound as an argument wrapped in %, so "cat" becomes "%cat%"
                 // and matches any title containing it. Binding keeps quotes in the input from
                 // changing the SQL. A % or _ typed by the user still acts as a wildcard.
                 String where = MediaStore.Video.VideoColumns.TITLE + " LIKE ? ";
                 String[] whereArgs = {"%" + constraint + "%"};
                 // Query for the chars entered as the user types them
                 String[] projection = {
                         MediaStore.Video.Media._ID,
                         MediaStore.Video.Media.TITLE,
                         MediaStore.Video.Media.DATA
                 };
                 ContentResolver cr = getContentResolver();
                 // _ID is in the projection because CursorAdapter needs an _id column; DATA and
                 // TITLE are the only other columns fetched.
                 Cursor c = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, where, whereArgs, null);

                 return c;
             }
         });
         // Use the title as the text for the filled in EditText field
         suggestionAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                // The title of the picked suggestion row becomes the field's text.
                return cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action starts a search and returns true to consume the event. Any
                // other action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.i("performSearch() ", "performSearch() ");
                    String query = searchInput.getText().toString();

                    hideKeyboard();

                    Fragment fragment = SearchMedia.newInstance(query);
                    if(fragment!=null){
                        getSupportFragmentManager().beginTransaction().replace(R.id.search_container, fragment).commit();
                    }
                    return true;
                }
                return false;
            }
        });


        voiceButton = (ImageView) findViewById(R.id.voiceButton);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the system recognizer for free-form speech with the app's prompt. The reply
                // arrives in onActivityResult under REQUEST_VOICE_SEARCH.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_prompt));
                startActivityForResult(intent, REQUEST_VOICE_SEARCH);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard opened for the search field before the screen goes away.
        hideKeyboard();
        super.onDestroy();
    }

    private void hideKeyboard() {
        // The field's window token tells the input method which window to hide the keyboard for;
        // flag 0 sets no extra conditions.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
