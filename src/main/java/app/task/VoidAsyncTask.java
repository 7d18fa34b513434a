package app.task;

/**
 * An AsyncTask whose work returns no value.
 */
public abstract class VoidAsyncTask extends AsyncTask<Void> {
}
