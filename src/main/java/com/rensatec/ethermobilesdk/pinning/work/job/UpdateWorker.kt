/*
 * Refreshes a stored configuration as a WorkManager job. It reads the configuration id and
 * fallback from its input data, opens an EncryptedStorage editor for them and runs ConfigFetcher.
 * A fetch Success ends the work as success, and a Failure asks WorkManager to retry.
 */
package com.rensatec.ethermobilesdk.pinning.work.job

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import context.ContextHelper
import error.FetchResult
import fetch.ConfigFetcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.storage.EncryptedStorage

class UpdateWorker(private val appContext: Context, private val workerParameters: WorkerParameters) :
    CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result = coroutineScope {
        val configurationId: Int = workerParameters.inputData.getInt("config_id", -1)
        val fallback: String? = workerParameters.inputData.getString("config_fallback")
        // A missing id reads as the default -1 and ends the work as a failure that echoes both
        // inputs; no retry is requested.
        if (configurationId == -1) {
            val errorResponse = workDataOf(
                "config_id" to configurationId,
                "config_fallback" to fallback
            )
            return@coroutineScope Result.failure(errorResponse)
        }
        // The fetch runs in a child coroutine that is awaited at once, so doWork finishes only
        // after the fetch completes.
        val job: Deferred<FetchResult<Unit>> = async {
            val contextHelper = ContextHelper(appContext)
            val encryptedStorage = EncryptedStorage(appContext, configurationId, fallback!!).edit()
            ConfigFetcher(contextHelper, encryptedStorage).fetch()
        }
        when (job.await()) {
            is FetchResult.Success -> Result.success()
            is FetchResult.Failure -> Result.retry()
        }
    }

    companion object
}
