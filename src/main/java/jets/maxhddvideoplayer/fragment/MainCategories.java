/*
 * Lets the user pick a category from a spinner and shows the matching MediaByCategory fragment in
 * the main container. onCreate sets up the layout, a banner ad and the back button, then starts
 * the categories loader. The loader's callbacks, built in the constructor, turn the loaded set of
 * names into the spinner's entries, install the selection listener and restore the last saved
 * spinner position. Each selection replaces the fragment and stores its position under
 * SPINNER_POSITION_CATEGORIES.
 */
package jets.maxhddvideoplayer.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

import jets.maxhddvideoplayer.R;

import unnamed.AppUtils;
import unnamed.CategoriesLoader;
import unnamed.PlaylistAdapter;

public class MainCategories extends AppCompatActivity
{
    /**
     * The id is fixed, so initLoader in a recreated activity finds the loader already registered
     * under it instead of creating another.
     */
    private static final int loaderId = "MainCategories".hashCode();
    private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallbacks;
    private ArrayAdapter<String> categoryAdapter;
    private Spinner categorySpinner;
    private ImageView backButton;

    public MainCategories()
    {
        final MainCategories activity = this;
        // The callbacks are built in the constructor but used only after onCreate hands them to
        // initLoader. By then the captured activity's spinner field has already been assigned.
        this.loaderCallbacks = new LoaderManager.LoaderCallbacks<HashSet<String>>()
                               {
                                   @Override
                                   public final void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> hashSet)
                                   {
                                       // A null set leaves the spinner as it was, with no new
                                       // adapter or listener.
                                       if (hashSet != null)
                                       {
                                           ArrayList<String> list = new ArrayList<String>();
                                           // Index 0 is always the by_category label, so category
                                           // names start at index 1, sorted, so that a stored
                                           // position points to the same name on each load.
                                           list.add(activity.getString(R.string.by_category));

                                           // The HashSet already holds no duplicates, and the
                                           // TreeSet sorts the names, so a set of "b" and "a"
                                           // becomes the label followed by "a" and then "b".
                                           for (String name : new TreeSet<String>(hashSet))
                                               list.add(name);


                                           categoryAdapter = new PlaylistAdapter(activity, list.toArray(new String[list.size()]), PlaylistAdapter.PlaylistAdapterMode.CATEGORY);

                                           categoryAdapter.setDropDownViewResource(R.layout.list_item_playlist_simple_dropdown);
                                           categorySpinner.setAdapter(categoryAdapter);
                                           // The listener is attached before the setSelection
                                           // calls below, so any selection made afterwards,
                                           // including the restored one, reaches it.
                                           categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                                               {
                                                   @Override
                                                   public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                                   {
                                                       // Position 0 passes the by_category label string
                                                       // itself to newInstance.
                                                       BaseFragment.replaceFragment(MediaByCategory.newInstance((String) parent.getItemAtPosition(position)), activity);
                                                       AppUtils.saveInt(activity, "SPINNER_POSITION_CATEGORIES", position);
                                                   }

                                                   @Override
                                                   public final void onNothingSelected(AdapterView<?> parent)
                                                   {
                                                   }
                                               });
                                           // A stored position can point past the current list
                                           // when categories have disappeared. For example, with
                                           // two categories the count is 3, so a saved position of
                                           // 4 falls back to 0.
                                           int spinnerPosition = AppUtils.loadInt(activity, "SPINNER_POSITION_CATEGORIES", 0);

                                           if (spinnerPosition < categoryAdapter.getCount())
                                           {
                                               categorySpinner.setSelection(spinnerPosition);
                                           }
                                           else
                                           {
                                               categorySpinner.setSelection(0);
                                           }
                                       }
                                   }

                                   @Override
                                   public final void onLoaderReset(Loader<HashSet<String>> loader)
                                   {
                                   }

                                   @Override
                                   public final Loader<HashSet<String>> onCreateLoader(int id, Bundle bundle)
                                   {
                                       Context appContext = activity.getApplicationContext();
                                       // The application context is passed for both constructor
                                       // arguments, and the bundle argument is not used.
                                       return new CategoriesLoader(appContext, appContext);
                                   }
                               };
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_main_categories);

        // Each onCreate requests a new banner ad for the layout's AdView.
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        categorySpinner = (Spinner) this.findViewById(R.id.categories_list);
        backButton = (ImageView) this.findViewById(R.id.back);
        final MainCategories activity = this;
        backButton.setOnClickListener(new View.OnClickListener()
                                      {
                                          @Override
                                          public final void onClick(View view)
                                          {
                                              activity.onBackPressed();
                                          }
                                      });

        // initLoader returns the existing loader when one is registered under this id, and
        // forceLoad makes it load again, so the categories are read again on each onCreate.
        this.getLoaderManager().initLoader(loaderId, savedInstanceState, loaderCallbacks).forceLoad();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Closes the activity after the default back handling has run.
        this.finish();
    }
}
