// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterFragment: once attached it
// asks the subclass for an engine (provideFlutterEngine, a new one if it gives none) and lets it
// configure the engine; its view is an empty frame, as no Flutter UI is rendered.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragment extends Fragment {

    private FlutterEngine flutterEngine;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        flutterEngine = provideFlutterEngine(context);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(context);
        }
        configureFlutterEngine(flutterEngine);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The host's context, as the embedding's fragment host gives it (non-null while attached). */
    @NonNull
    @Override
    public Context getContext() {
        return super.getContext();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** Back press from the host: pops this fragment's back stack entry if it has one. */
    public void onBackPressed() {
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
