/*
 * Saves a view as a PNG away from the main thread. The constructor grabs the view's drawing cache,
 * and onPreExecute shows a progress dialog. doInBackground writes the bitmap into a folder on
 * external storage and opens LastActivity on success. onPostExecute reports the outcome, asks the
 * media scanner to index the file and finishes the calling activity. As with any AsyncTask, an
 * instance can be executed only once.
 */
package com.dalsalix.vampireyourself;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Save extends AsyncTask<Void,Void,String> {
    private ProgressDialog progressDialog;
    public static File fileTosave;
    private Bitmap imageToSave;
    Context context;
    private View imageView;

    /**
     * The capture happens here on the caller's thread, so the saved image shows the view as drawn
     * when Save is constructed, not when the task runs.
     */
    public Save(View imageView, Context context) {
        this.context = context;
        this.imageView = imageView;
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        this.imageToSave = imageView.getDrawingCache();
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Processing...");
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        // mkdir creates only this last folder, directly under the external storage root.
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
        +File.separator+"Vampire Yourself");

        if(!path.exists()){
            path.mkdir();
        }
        // The file is named after the current time in milliseconds, so each save gets a new file
        // instead of overwriting an earlier one.
        fileTosave = new File(path,System.currentTimeMillis()+".png");
        try (FileOutputStream outputStream = new FileOutputStream(fileTosave)) {
            imageToSave.compress(Bitmap.CompressFormat.PNG,100,outputStream);
            outputStream.flush();
            context.startActivity(new Intent(context,LastActivity.class));
            return "Successfully Saved";
        } catch (IOException e) {
            // On failure the exception message becomes the toast text, and LastActivity is not
            // opened.
            return e.getMessage();
        }

    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the main thread after the write. The context must be an Activity, because it is
        // cast and finished at the end, which closes the screen that started the save.
        progressDialog.dismiss();
        Toast.makeText(imageView.getContext(), s, Toast.LENGTH_SHORT).show();

        //ask the media scanner to pick up the saved file

        imageView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileTosave)));
        imageView.setDrawingCacheEnabled(false);
        ((Activity)context).finish();
    }
}
