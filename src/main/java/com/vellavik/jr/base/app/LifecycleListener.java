/*
 * Base for helpers bound to one BaseFragment, which subclasses reach through fragment.
 */
package com.vellavik.jr.base.app;

/** A presenter that belongs to one fragment. */
public abstract class LifecycleListener {

    protected final BaseFragment fragment;

    public LifecycleListener(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
