package com.solvilin.client.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the app's view models, each through its (Application) constructor.
 */
class MyViewModelFactory(private val application: Application, vararg val params: Any?) : ViewModelProvider.Factory {

    /** The form that hands the parameters over as one array, e.g. (application, arrayOf()). */
    constructor(application: Application, params: Array<Any?>, unit: Unit = Unit) : this(application, *params)

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Application::class.java).newInstance(application)
}
