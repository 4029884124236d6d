/*
 * Lets an activity get a view model whose constructor takes arguments, by wrapping a plain
 * creation lambda in a ViewModelProvider.Factory.
 */
package com.solvilin.client.infinitecycle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Gets the owner's view model of [modelClass], created by [factory] the first time. */
class ViewModelCustomProvider<VM : ViewModel>(
    private val modelClass: Class<VM>,
    private val factory: () -> VM,
) {
    /**
     * The factory runs only when the owner's store holds no model of modelClass; later calls
     * return the stored one and never call the factory.
     */
    fun get(owner: ViewModelStoreOwner): VM =
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            // The cast holds only because the provider is only asked for modelClass.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
        })[modelClass]
}

/**
 * Resolved on first access, which must come once the activity is attached to its application.
 */
inline fun <reified VM : ViewModel> ComponentActivity.lazyViewModel(noinline factory: () -> VM): Lazy<VM> =
    lazy { ViewModelCustomProvider(VM::class.java, factory).get(this) }
