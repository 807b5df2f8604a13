/*
 * Base RxJava subscriber that ties an optional progress dialog to the lifetime of a request. The
 * dialog is shown when the subscription starts and dismissed on error or completion. When
 * mCancelable is set, cancelling the dialog disposes the subscription. Subclasses supply onNext
 * and can check connectivity with isNetworkAvailable.
 */
package com.fennovel.network;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.CallSuper;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class LocalSubscriber<T> extends ResourceSubscriber<T> {

    public Dialog dialog;
    public boolean mCancelable;

    public Context mContext;

    @Override
    public void onStart() {
        // ResourceSubscriber's onStart requests an unbounded number of items, so overriding it
        // without this call would leave the upstream waiting.
        super.onStart();
        if(dialog != null){
            dialog.show();
            if(mCancelable){
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if(!isDisposed()){
                            dispose();
                        }
                    }
                });
            }
        }
    }

    public void dismissDialog(){
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        dismissDialog();
    }

    @Override
    @CallSuper
    public void onComplete() {
        dismissDialog();
    }

    public boolean isNetworkAvailable(){
        if(mContext != null){
            ConnectivityManager cmg = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cmg.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
        }
        // Without a context the check cannot run, so it reports the network as available.
        return true;
    }
}
