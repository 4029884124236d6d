package com.solvilin.client.extensions

import android.util.Log
import com.solvilin.client.OFSApplication
import com.solvilin.client.R

/**
 * [LogEx] is a wrapper class of [Log]. Messages are only logged when the isLogEnable
 * boolean resource is true.
 */
object LogEx {

    /**
     * Read once, when LogEx is first used; if OFSApplication.context is null at that moment,
     * logging stays off for the rest of the process even after the context is set.
     */
    private val isLogEnable: Boolean =  OFSApplication.context?.resources?.getBoolean(R.bool.isLogEnable) ?: false

    /**
     * Send a [Log.DEBUG] log message.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message: The message you would like logged.
     */
    fun <T : Any> d(tagContext: T, message: String?) {
        // Every method is a no-op when isLogEnable is false, error and assert levels included.
        when {
            // A null message is logged as the text "null", because Any?.toString() never returns
            // null.
            isLogEnable -> Log.d(tagContext.getTAG(), message.toString())
            else -> {}
        }
    }

    /**
     * Send a [Log.DEBUG] log message and log the exception.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message:    The message you would like logged.
     * @param throwable: An exception to log
     */
    fun <T : Any> d(tagContext: T, message: String?, throwable: Throwable?) {
        when {
            // Unlike the message-only overload, message is passed through unchanged, so a null
            // reaches Log.d as is.
            isLogEnable -> Log.d(tagContext.getTAG(), message, throwable)
            else -> {}
        }
    }

    /**
     * Send an [Log.ERROR] log message.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message: The message you would like logged.
     */
    fun <T : Any> e(tagContext: T, message: String?) {
        when {
            // Error messages are suppressed as well when logging is off, so failures leave nothing
            // in logcat.
            isLogEnable -> Log.e(tagContext.getTAG(), message.toString())
            else -> {}
        }
    }

    /**
     * Send a [Log.ERROR] log message and log the exception.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message: The message you would like logged.
     * @param throwable: An exception to log
     */
    fun <T : Any> e(tagContext: T, message: String?, throwable: Throwable?) {
        when {
            // The throwable is only logged, never rethrown, and is dropped entirely when logging
            // is off.
            isLogEnable -> Log.e(tagContext.getTAG(), message, throwable)
            else -> {}
        }
    }

    /**
     * Send an [Log.INFO] log message.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message: The message you would like logged.
     */
    fun <T : Any> i(tagContext: T, message: String) {
        // The message-only i, v, w and wtf overloads take a non-null String, unlike d and e, so
        // nullable text must be converted by the caller first.
        when {
            isLogEnable -> Log.i(tagContext.getTAG(), message);
            else -> {}
        }
    }

    /**
     * Send a [Log.INFO] log message and log the exception.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message:     The message you would like logged.
     * @param throwable: An exception to log
     */
    fun <T : Any> i(tagContext: T, message: String?, throwable: Throwable?) {
        when {
            isLogEnable -> Log.i(tagContext.getTAG(), message, throwable)
            else -> {}
        }
    }

    /**
     * Send an [Log.VERBOSE] log message.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message: The message you would like logged.
     */
    fun <T : Any> v(tagContext: T, message: String) {
        when {
            isLogEnable -> Log.v(tagContext.getTAG(), message)
            else -> {}
        }
    }

    /**
     * Send a [Log.VERBOSE] log message and log the exception.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message: The message you would like logged.
     * @param throwable: An exception to log
     */
    fun <T : Any> v(tagContext: T, message: String?, throwable: Throwable?) {
        when {
            isLogEnable -> Log.v(tagContext.getTAG(), message, throwable)
            else -> {}
        }
    }

    /**
     * Send a [Log.WARN] log message.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message: The message you would like logged.
     */
    fun <T : Any> w(tagContext: T, message: String) {
        when {
            isLogEnable -> Log.w(tagContext.getTAG(), message)
            else -> {}
        }
    }

    /*
     * Send a [Log.WARN] log message and log the exception.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message:     The message you would like logged.
     * @param throwable: An exception to log
     */
    fun <T : Any> w(tagContext: T, message: String?, throwable: Throwable?) {
        when {
            isLogEnable -> Log.w(tagContext.getTAG(), message, throwable)
            else -> {}
        }
    }


    /**
     * Send an exception to the [Log.WARN] log.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param throwable: The exception to be logged.
     */
    fun <T : Any> w(tagContext: T, throwable: Throwable?) {
        when {
            // Logs only the throwable, with no message text.
            isLogEnable -> Log.w(tagContext.getTAG(), throwable)
            else -> {}
        }
    }

    /**
     * Send a [Log.ASSERT] log message.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message: The message you would like logged.
     */
    fun <T : Any> wtf(tagContext: T, message: String) {
        when {
            // Log.wtf can, depending on system settings, end the process; this only happens when
            // isLogEnable is true.
            isLogEnable -> Log.wtf(tagContext.getTAG(), message)
            else -> {}
        }
    }

    /**
     * Send a [Log.ASSERT] log message and log the exception.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message: The message you would like logged.
     * @param throwable: An exception to log
     */
    fun <T : Any> wtf(tagContext: T, message: String?, throwable: Throwable?) {
        when {
            isLogEnable -> Log.wtf(tagContext.getTAG(), message, throwable)
            else -> {}
        }
    }

    /**
     * Send an exception to the [Log.ASSERT] log.
     *
     * @param T: Cannot be null
     * @param tagContext: Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param throwable: The exception to be logged.
     */
    fun <T : Any> wtf(tagContext: T, throwable: Throwable) {
        when {
            // Takes a non-null Throwable, unlike the matching w overload, which accepts null.
            isLogEnable -> Log.wtf(tagContext.getTAG(), throwable)
            else -> {}
        }
    }

}
