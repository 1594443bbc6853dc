/*
 * Base fragment that marks the AndroidX lifecycle callbacks final and forwards each one to an
 * overridable hook after calling super, so subclasses cannot skip the framework call. onCreateView
 * returns whatever x returns, which is null by default. h, j and m give the activity, context and
 * resources.
 */
package n2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screen fragments, over the AndroidX fragment. The lifecycle reaches the
 * subclasses through x (create view), F (view created), v (attach), B (resume), y (destroy view)
 * and z (detach); each sets F, the flag that the base call was made.
 */
public class v_2 extends androidx.fragment.app.Fragment {
    /**
     * Set by every base hook; a subclass that overrides a hook without calling super leaves it
     * false.
     */
    public boolean F;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No super call here: the view comes only from x, and a null result means the fragment has
        // no view.
        return x(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        F(view, savedInstanceState);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        v(context);
    }

    @Override
    public final void onResume() {
        super.onResume();
        B();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        y();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        z();
    }

    public View x(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void F(View view, Bundle savedInstanceState) {
        this.F = true;
    }

    public void v(Context context) {
        this.F = true;
    }

    public void B() {
        this.F = true;
    }

    public void y() {
        this.F = true;
    }

    public void z() {
        this.F = true;
    }

    /** The host activity, or null when detached. */
    public final FragmentActivity h() {
        return getActivity();
    }

    /** The manager of this fragment's child fragments. */
    public final k0_2 i() {
        // Each call builds a new wrapper, so its F queue and c map are not shared between calls.
        return new k0_2(getChildFragmentManager());
    }

    /** The context, or null when detached. */
    public final Context j() {
        return getContext();
    }

    public final Resources m() {
        // requireContext throws IllegalStateException when the fragment is not attached, unlike j,
        // which returns null.
        return requireContext().getResources();
    }
}
