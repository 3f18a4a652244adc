// Stand-in for pomelo's AndroidSubscriber, which no registry serves: hands each response to onSuccess.
package io.github.keep2iron.android.pomelo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class AndroidSubscriber<T : Any> : Observer<T> {
    open fun onSuccess(resp: T) {}

    override fun onNext(t: T) = onSuccess(t)
    override fun onSubscribe(d: Disposable) {}
    override fun onError(e: Throwable) = e.printStackTrace()
    override fun onComplete() {}
}
