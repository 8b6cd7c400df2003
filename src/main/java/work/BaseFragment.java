package work;

import androidx.fragment.app.w_2;

/**
 * Declares no members of its own; all behaviour comes from w_2.
 */
public class BaseFragment extends w_2 {

}
