package jets.maxhddvideoplayer.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import jets.maxhddvideoplayer.BaseActivity_altrahd;
import jets.maxhddvideoplayer.R;

public class BaseFragment extends Fragment
{
    /**
     * Replaces whatever is in R.id.mainContainer. A null fragment leaves the container as it is,
     * and activity is only used when fragment is non-null.
     */
    public static void replaceFragment(Fragment fragment, AppCompatActivity activity)
    {
        if (fragment != null)
        {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment).commit();
        }
    }

    // Picks the content layout that matches the current display mode.
    protected static int getContentLayoutResId()
    {
        // The grid layout is the fallback for every display mode other than 1, 2 and 3, including
        // 0 and negative values.
        int contentLayoutResId = R.layout.fragment_grid;

        switch (BaseActivity_altrahd.displayMode)
        {
            case 1:
                contentLayoutResId = R.layout.fragment_list;
                break;
            case 2:
                contentLayoutResId = R.layout.fragment_linear;
                break;
            case 3:
                contentLayoutResId = R.layout.fragment_dense_grid;
                break;
        }

        return contentLayoutResId;
    }
}
