/*
 * One shared instance holds the latest model, and both getInstance and setRmVerifyModel replace
 * it. The runnable reads the model only when it runs, so whichever model was set last before then
 * is used. The runnable checks the model, fills an ACTION_SEND intent of type message/rfc822
 * according to the compose type, and posts startActivity to the main looper.
 */
package com.miveren.qixin.subapps.rxmail.ui.compose.verify;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.miveren.qixin.subapps.rxmail.model.RMVerifyModel;
import com.miveren.qixin.utils.ProviderUtil;

import java.io.File;

/**
 * Checks that the model names a sender and opens the compose screen for it (run on a pool
 * thread through {@link #runnable}): a send intent with the model's addresses, subject, text and
 * attachment, started on the main thread from the model's context.
 */
public class RMVerifyManager {

    private static RMVerifyManager instance;

    private RMVerifyModel rmVerifyModel;

    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The field is read once into a local, so a model swapped in by another thread mid-run
            // cannot mix fields from two models.
            RMVerifyModel model = rmVerifyModel;
            // A missing model, context or userEmail ends the run silently, with no error and no
            // callback.
            if (model == null || model.getContext() == null || model.getUserEmail() == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            switch (model.getGotoComposeType()) {
                // Type 2 shares the file as a content URI. With no path, the intent goes out with
                // nothing attached.
                case 2:
                    if (model.getMailFilePath() != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(model.getContext(),
                                ProviderUtil.getFileProviderName(model.getContext()), new File(model.getMailFilePath())));
                        // Lets the app that receives the intent read the URI, which it could not
                        // do otherwise.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    break;
                case 3:
                    intent.putExtra(Intent.EXTRA_EMAIL, model.getMailAddresses());
                    break;
                // Type 1 and every other value: a null subject or text is put as a null extra.
                default:
                    if (model.getMailAddress() != null) {
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{model.getMailAddress()});
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT, model.getMailSubject());
                    intent.putExtra(Intent.EXTRA_TEXT, model.getMailContent());
                    break;
            }
            // Starting an activity from a context that is not an activity needs NEW_TASK, or
            // Android refuses the start.
            if (!(model.getContext() instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The lambda captures this intent and model, so changes to the shared model after
            // posting do not affect the screen opened.
            new Handler(Looper.getMainLooper()).post(() -> model.getContext().startActivity(intent));
        }
    };

    public static synchronized RMVerifyManager getInstance(RMVerifyModel model) {
        if (instance == null) {
            instance = new RMVerifyManager();
        }
        // The model is replaced on every call, even when the instance already exists, so all
        // callers share one instance and the last model.
        instance.rmVerifyModel = model;
        return instance;
    }

    public void setRmVerifyModel(RMVerifyModel rmVerifyModel) {
        this.rmVerifyModel = rmVerifyModel;
    }
}
