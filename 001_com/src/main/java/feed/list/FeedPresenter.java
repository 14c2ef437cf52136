/*
 * Presenter base whose subclasses must supply a refresh operation.
 */
package feed.list;

import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

public abstract class FeedPresenter<T> extends UmbrellaBasePresent{
    abstract public void refresh();
}
