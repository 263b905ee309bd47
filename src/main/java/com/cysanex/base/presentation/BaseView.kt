package com.cysanex.base.presentation

/**
 * A Dagger component a screen takes its injections from. Activities hand theirs to their
 * fragments ([BaseComponentProviderActivity.getComponent]); each screen casts it to the component
 * type it knows.
 */
interface BaseView
