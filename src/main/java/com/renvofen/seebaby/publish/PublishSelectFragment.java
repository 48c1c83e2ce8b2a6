/*
 * Shows PublishSelectActivity's class list as a multi-choice list with a search box. initViews,
 * called from onActivityCreated, takes classList and selectedClasses from the activity by
 * reference, so selections recorded through SelectionListener land in the activity's own list.
 * Focusing the search box swaps in a separate search adapter. searchAsync searches on a new
 * thread, and SearchResultRunnable hands the results to updateList on the UI thread. The cancel
 * button restores the full adapter and leaves search mode.
 */
package com.renvofen.seebaby.publish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elraro.entity.Banner2;
import com.ui.adapter.MultiChoiceAdapter;
import com.ui.adapter.MultiChoiceListener;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

public class PublishSelectFragment extends Fragment
    implements android.view.View.OnClickListener
{

    public PublishSelectFragment()
    {
        searchActive = false;
        // One listener instance serves both adapters, so selections from the search list and the
        // full list take the same path.
        selectListener = new SelectionListener(this);
    }

    /**
     * newAdapter true always builds a new searchAdapter. false reuses the existing one and only swaps
     * its items. The focus listener calls this with a null list and true.
     */
    final void updateList(ArrayList<Banner2> items, boolean newAdapter)
    {
        try
        {
            if(searchAdapter != null && !newAdapter)
                searchAdapter.setItems(items);
            else
            {
                // Shares selectedItems with the full adapter. It passes false where the full
                // adapter passes the "leader" extra.
                searchAdapter = new MultiChoiceAdapter(getActivity(), R.layout.item_chatlist_child, items, true, false, selectedItems);
                searchAdapter.setOnSelectListener(selectListener);
            }
            // Runs on both branches, so a reused adapter is attached to the list again as well.
            listView.setAdapter(searchAdapter);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void initViews()
    {
        selectActivity = (PublishSelectActivity)getActivity();
        listView = (ListView)getView().findViewById(R.id.lv_class);
        searchBox = (EditText)getView().findViewById(R.id.et_search);
        clearButton = (Button)getView().findViewById(R.id.btn_search_cancel);
        allItems = selectActivity.classList;
        selectedItems = selectActivity.selectedClasses;
        // The fifth argument is the "leader" intent extra, false when absent.
        adapter = new MultiChoiceAdapter(getActivity(), R.layout.item_chatlist_child, allItems, true, getActivity().getIntent().getBooleanExtra("leader", false), selectedItems);
        adapter.setOnSelectListener(selectListener);
        searchBox.setOnFocusChangeListener(new SearchFocusListener(this));
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Searches off the UI thread. SearchRunnable posts its result list back through updateList
     * with newAdapter false.
     */
    final void searchAsync(String keyword)
    {
        (new Thread(new SearchRunnable(this, keyword))).start();
    }

    public void refresh()
    {
        // Only the full adapter is changed; the search adapter is left as it is.
        adapter.clearSelection();
    }

    public void filter(String key)
    {
        adapter.removeSelectedKey(key);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initViews();
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        // searchActive goes false so that the next focus on the box enters search mode again
        // through SearchFocusListener.
        case R.id.btn_search_cancel:
            clearButton.setVisibility(View.GONE);
            searchBox.clearFocus();
            searchBox.setText("");
            searchActive = false;
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.list_class, container, false);
    }

    @Override
    public void onResume()
    {
        // Reattaches the full adapter on each resume, replacing any search list. searchActive is
        // not reset here.
        listView.setAdapter(adapter);
        // Only a non-empty selection is passed to updateSelectionState.
        if(selectedItems != null && !selectedItems.isEmpty())
            selectActivity.updateSelectionState(selectedItems);
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    PublishSelectActivity selectActivity;
    private ListView listView;
    MultiChoiceAdapter adapter;
    private MultiChoiceAdapter searchAdapter;
    EditText searchBox;
    Button clearButton;
    private ArrayList<Banner2> allItems;
    ArrayList<Banner2> selectedItems;
    public boolean searchActive;
    private MultiChoiceListener selectListener;
}
