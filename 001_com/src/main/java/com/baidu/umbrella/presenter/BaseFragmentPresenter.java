/*
 * Abstract presenter base adding one boolean check that every subclass must implement.
 */
package com.baidu.umbrella.presenter;

public abstract class BaseFragmentPresenter extends UmbrellaBasePresent {
    public abstract boolean isActivityNull();
}
