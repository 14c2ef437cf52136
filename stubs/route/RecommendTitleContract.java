/*
 * Stand-in for the Swan mini-app runtime's route contract (vendor SDK, not served by any registry): the path of
 * the page to open, from its parameters.
 */
package route;

import page.PageParams;

import swanapp.SwanAppInfo;

import tu.AppController;

public final class RecommendTitleContract {
    private RecommendTitleContract() {
    }

    public static String getPagePath(AppController controller, SwanAppInfo<?> appInfo, PageParams params) {
        return params == null || params.page == null ? "" : params.page;
    }
}
