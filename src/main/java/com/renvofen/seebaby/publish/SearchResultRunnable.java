/*
 * Runs on the UI thread after a search and passes the results to updateList, which reuses the
 * search adapter when one exists.
 */
package com.renvofen.seebaby.publish;

import java.util.ArrayList;

class SearchResultRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        task.fragment.updateList(results, false);
    }

    SearchResultRunnable(SearchRunnable task, ArrayList results)
    {
        super();
        this.task = task;
        this.results = results;
    }

    final SearchRunnable task;
    final ArrayList results;
}
