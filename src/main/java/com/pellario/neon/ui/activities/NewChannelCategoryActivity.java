/*
 * A category and subcategory picker. The categories queried from the data store fill one adapter
 * that is shared by a list and a spinner. A category chosen in either view goes through
 * selectCategory, which records the position and runs NewCategoryLoader. Save starts disabled. A
 * category passed in the "category" extra is preselected through NewCategorySelectionLoader, and
 * the spinner's first selection callback is then ignored.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.ChannelCategory;
import com.pellario.neon.model.ChannelSubCategory;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.ToastUtils;

public class NewChannelCategoryActivity extends BaseActivity2
		implements android.widget.AdapterView.OnItemSelectedListener
{

	ListView categoryList;
	ListView subCategoryList;
	ChannelCategoryAdapter categoryAdapter;
	SubCategoryListAdapter subCategoryAdapter;
	TaskResult<ChannelSubCategory> categoriesLoader;
	/**
	 * -1 means no category has been chosen.
	 */
	int selectedCategory;
	final BbmdsModel dataStore;
	int selectedSubCategory;
	ButtonToolbar toolbar;
	private final AdapterView.OnItemClickListener categoryItemClickListener;
	private Spinner categorySpinner;
	private boolean ignoreInitialSelection;

	public NewChannelCategoryActivity()
	{
		dataStore = BbmApplication.getModels().bbmdsModel;
		categoryItemClickListener = new NewCategoryItemClickListener(this);
		addCallback(new ActivityCallback());
		addCallback(new VoiceRecorderCallback());
	}

	private void selectCategory(int position)
	{
		// Switching to a different category clears the subcategory and disables save; for example,
		// going from 2 to 5 resets the subcategory to -1, while picking 2 again keeps it.
		if(selectedCategory >= 0 && selectedCategory != position)
		{
			selectedSubCategory = -1;
			toolbar.setPositiveButtonEnabled(false);
		}
		selectedCategory = position;
		// The loader runs after selectedCategory is updated, so it works from the new position.
		ConditionalTask.run(new NewCategoryLoader(this));
	}

	// Entry point for the listener and loader classes of this package.
	static void showSubCategories(NewChannelCategoryActivity activity, int position)
	{
		activity.selectCategory(position);
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_channels_category);
		categoryList = (ListView)findViewById(R.id.channels_category_list);
		subCategoryList = (ListView)findViewById(R.id.channels_subcategory_list);
		categorySpinner = (Spinner)findViewById(R.id.category_spinner);
		TaskResult<ChannelCategory> allCategories = dataStore.queryChannelCategories();
		categoryAdapter = new ChannelCategoryAdapter(this, allCategories);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(categoryItemClickListener);
		// The list and the spinner share one adapter, so both show the same categories.
		categorySpinner.setAdapter(categoryAdapter);
		categorySpinner.setOnItemSelectedListener(this);
		toolbar = (ButtonToolbar)findViewById(R.id.button_toolbar);
		toolbar.setTitle(getResources().getString(R.string.title_activity_category));
		toolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
		toolbar.setPositiveButtonEnabled(false);
		toolbar.setNegativeButtonOnClickListener(new NewCategoryCloseListener(this));
		toolbar.setPositiveButtonOnClickListener(new NewCategoryDoneListener(this));
		setButtonToolbar(toolbar);
		selectedCategory = getIntent().getIntExtra("category", -1);
		// The spinner reports its first position on its first layout; a preselection takes precedence.
		ignoreInitialSelection = selectedCategory >= 0;
		if(selectedCategory >= 0)
			ConditionalTask.run(new NewCategorySelectionLoader(this));
		else
			selectedSubCategory = -1;
	}

	protected void onResume()
	{
		super.onResume();
	}

	protected void onPause()
	{
		// The soft keyboard is hidden whenever the screen is left.
		ToastUtils.setKeyboardVisible(this, false);
		super.onPause();
	}

	public void onDestroy()
	{
		super.onDestroy();
	}

	public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id)
	{
		Logger.debug("mCategoryListOnItemClickListener onItemClick", NewChannelCategoryActivity.class);
		// Only the first callback after a preselection is swallowed, because the flag is cleared
		// here.
		if(ignoreInitialSelection)
		{
			ignoreInitialSelection = false;
			return;
		}
		// Once the spinner is used, the list is hidden and the spinner becomes the selector.
		categoryList.setVisibility(View.GONE);
		categoryAdapter.notifyDataSetChanged();
		selectCategory(position);
	}

	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
