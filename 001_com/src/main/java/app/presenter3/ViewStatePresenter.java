/*
 * Adds nothing to LoginWelcomePresenter and only passes the ContextView through to it.
 */
package app.presenter3;

import app.callback.ContextView;
import app.presenter.LoginWelcomePresenter;

public class ViewStatePresenter extends LoginWelcomePresenter {

	public ViewStatePresenter(ContextView view) {
		super(view);
	}

}
