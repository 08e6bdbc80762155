// Stand-in for the RxFFmpeg library's subscriber: turns the stand-in command's stream into progress/finish/error callbacks.
package io.microshow.rxffmpeg;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxFFmpegSubscriber implements Observer<Integer>, Disposable {

    private Disposable upstream;
    private boolean disposed;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onSubscribe(Disposable d) {
        upstream = d;
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public void onNext(Integer progress) {
        onProgress(progress, 0);
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage());
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void dispose() {
        disposed = true;
        if (upstream != null) {
            upstream.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
