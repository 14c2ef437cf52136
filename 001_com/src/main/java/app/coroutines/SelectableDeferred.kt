/*
 * Implements a completable deferred value on top of JobSupport. Both complete and
 * completeExceptionally go through makeCompleting, and await, getCompleted and onAwait cast the
 * untyped internal result back to T. The job starts active and is attached to the given parent
 * when constructed.
 */
package app.coroutines

import selects.SelectClause1

class SelectableDeferred<T>(parent: Job?) : JobSupport(active = true), CompletableDeferred<T> {
    init {
        initParentJob(parent)
    }

    override fun complete(value: T): Boolean {
        return makeCompleting(value)
    }

    override fun completeExceptionally(exception: Throwable): Boolean {
        // The exception is wrapped in CompletedExceptionally rather than passed directly to
        // makeCompleting.
        return makeCompleting(CompletedExceptionally(exception))
    }

    @Suppress("UNCHECKED_CAST")
    override val onAwait: SelectClause1<T>
        get() = onAwaitInternal() as SelectClause1<T>

    override val onCancelComplete: Boolean
        get() = true

    override fun getCompleted(): T {
        @Suppress("UNCHECKED_CAST")
        return getCompletedInternal() as T
    }

    override suspend fun await(): T {
        @Suppress("UNCHECKED_CAST")
        return awaitInternal() as T
    }
}
