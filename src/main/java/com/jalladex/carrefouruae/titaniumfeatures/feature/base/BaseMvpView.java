package com.jalladex.carrefouruae.titaniumfeatures.feature.base;

/**
 * A screen a presenter drives. Each feature's view interface extends it with its own operations.
 */
public interface BaseMvpView {
}
