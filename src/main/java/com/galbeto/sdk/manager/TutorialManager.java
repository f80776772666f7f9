/*
 * Shows each tutorial dialog once: a lazily created singleton checks the application's preferences
 * for a global tutorial switch and a per-type seen flag, shows the dialog through the
 * application's dialog helper, then sets that flag. Flags are keyed by the enum constant name,
 * dialogs by its tag.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.dialog.tutorial.TutorialDialogFragment;
import com.galbeto.sdk.util.Logger;

public class TutorialManager
{

    enum TutorialType
    {
        SEARCH_START("search_start");

        public String tag;

        TutorialType(String tag)
        {
            this.tag = tag;
        }
    }

    protected DatingApplication app;

    private static TutorialManager instance;

    /**
     * Not synchronized; the first caller's context supplies the application for all later calls.
     */
    public static TutorialManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new TutorialManager(context);
        }
        return instance;
    }

    public TutorialManager(Context context)
    {
        // Throws ClassCastException unless the application context is a DatingApplication.
        this.app = (DatingApplication) context.getApplicationContext();
    }

    public void showSearchStartTutorialIfNeeded()
    {
        if (shouldShowTutorial(TutorialType.SEARCH_START))
        {
            showTutorial(TutorialType.SEARCH_START);
        }
    }

    protected void showTutorial(TutorialType type)
    {
        TutorialDialogFragment fragment = null;
        switch (type)
        {
            case SEARCH_START:
                fragment = new TutorialDialogFragment();
                break;
            default:
                // Only debug builds throw; otherwise nothing is shown or flagged.
                if(Logger.isDebug())
                    throw new IllegalArgumentException("Unhandled tutorial type");
                break;
        }
        if (fragment != null)
        {
            app.getDialogHelper().showDialog(fragment, type.tag);
            // Setting the flag on showing makes later if-needed calls skip it.
            app.getPreferences().setUserFlag(type.name());
        }

    }

    private boolean shouldShowTutorial(TutorialType type)
    {
        AppPreferences prefs = app.getPreferences();
        return prefs.isTutorialEnabled() && !prefs.isUserFlag(type.name());
    }

    public boolean shouldShowSearchStartTutorial()
    {
        return shouldShowTutorial(TutorialType.SEARCH_START);
    }
}
