/*
 * Empty abstract base for presenters, with no state or behaviour.
 */
package com.vellavik.jr.financial.base;

public abstract class BasePresenter {

}
