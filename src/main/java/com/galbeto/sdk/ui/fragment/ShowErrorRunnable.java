package com.galbeto.sdk.ui.fragment;

class ShowErrorRunnable implements Runnable {
    final SearchFragment fragment;

    ShowErrorRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.showError();
    }
}
