/*
 * Gives fragments a shared argument key and a callback interface through which a host activity can
 * accept pushed fragments; onAttach tests whether the host implements that callback.
 */
package tallelio.Reelsdownloader.Navigation_controll;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public static final String ARGS_INSTANCE = "com.f22labs.instalikefragmenttransaction";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof test keeps a host that does not implement FragmentNavigation from causing
        // a ClassCastException.
        if (context instanceof FragmentNavigation) {
            FragmentNavigation navigation = (FragmentNavigation) context;
        }
    }

    //This is for fragment to communicate with host activity
    public interface FragmentNavigation {
        /**
         * The host activity implements this to display the given fragment.
         */
        void pushFragment(Fragment fragment);

    }
}
