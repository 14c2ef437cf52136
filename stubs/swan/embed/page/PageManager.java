/*
 * Stand-in for the Swan mini-app runtime's manager of a frame's page stack (vendor SDK, not served by any registry).
 */
package swan.embed.page;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;

public interface PageManager {
    /** The top mini-app page of the stack, or null. */
    SwanAppSwipeFragment getTopSwanFragment();

    int getFragmentCount();

    /** The fragment at index, from the bottom of the stack. */
    SwanAppBaseFragment getFragment(int index);

    /** The top fragment of the stack (a mini-app page or another), or null. */
    SwanAppBaseFragment getTopFragment();
}
