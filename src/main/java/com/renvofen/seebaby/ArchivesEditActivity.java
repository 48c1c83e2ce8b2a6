/*
 * Lets the user edit one text value of an Article passed in the intent and send it through
 * ApiClient. The intent's edit_type picks one of two editor setups: a single-line field of at most
 * 20 characters filled from getSummaryText2, or a field 150dp tall of at most 2000 characters
 * filled from getUrl. On the right button, submit checks the trimmed text through hasContent,
 * which also stores it in content, then sends a new Article copied from the original with the
 * edited value swapped in. Request 1007's reply is passed to ArchivesResultRunnable on the UI
 * thread, and back broadcasts the stored content with the edit type.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.dto.Article;
import com.elraro.util.DensityUtil2;
import com.elraro.util.KBBApplication;
import com.ui.base.util.LoadingDialog;

public class ArchivesEditActivity extends BaseActivity implements View.OnClickListener  {

	EditText contentEdit;
	private int editType;
	private Article teacherInfo;
	LoadingDialog loader = new LoadingDialog();
	private ApiClient presenter;
	private String content;
	  @Override
	    protected void initLayout() {
	        setContentView(R.layout.activity_archives_edit);
	        
	        // The default is -1 when the extra is absent; that or any value other than 10086 or
	        // 10000 leaves contentEdit null, so no text listeners are attached.
	        editType = getIntent().getIntExtra("edit_type", -1);
	        teacherInfo = (Article) getIntent().getSerializableExtra("teacherInfo");
	        setupEditor();
	        
	        // The listener is this activity, so ApiClient replies arrive in onResponse.
	        presenter = new ApiClient();
			presenter.setListener(this);
	    }
	  @Override
		public void onBackPressed() {
		  KBBApplication.getInstance().setAppVisible(false);
		  super.onBackPressed();
		}
	  private void setupEditor() {
		  findViewById(R.id.btn_back).setOnClickListener(this);
		  findViewById(R.id.btn_right).setOnClickListener(this);
		  // contentEdit stays null unless one of the two edit types matches, and the null check
		  // after the branches depends on that.
		  contentEdit = null;
		  if(editType == 10086){
			  ((TextView)findViewById(R.id.tx_title_name)).setText(R.string.archives_edit_title_name);
			  contentEdit = (EditText) findViewById(R.id.et_content);
			  contentEdit.setHint(R.string.archives_edit_hint_name);
			  contentEdit.setSingleLine();
			  contentEdit.setGravity(Gravity.CENTER_VERTICAL);
			  if(!TextUtils.isEmpty(teacherInfo.getSummaryText2())){
				  try{
				  contentEdit.setText(teacherInfo.getSummaryText2());
				  // The cursor goes to the end of the prefilled text, e.g. position 4 for a
				  // four-character value.
				  contentEdit.setSelection(teacherInfo.getSummaryText2().length());
				  }catch(Exception e){
					  e.printStackTrace();
				  }
			  }
			  // Filters are applied in array order, so the space filter handles input before the
			  // 20-character cap.
			  contentEdit.setFilters(new InputFilter[]{new ArchivesEditSpaceFilter(this),new InputFilter.LengthFilter(20)});
		  }else if(editType==10000){
			  ((TextView)findViewById(R.id.tx_title_name)).setText(R.string.archives_edit_title_content);
			  contentEdit = (EditText) findViewById(R.id.et_content);
			  contentEdit.setHint(R.string.archives_edit_hint_content);
			  contentEdit.setHeight(DensityUtil2.dip2px(this, 150f));
			  contentEdit.setGravity(Gravity.TOP);
			  if(!TextUtils.isEmpty(teacherInfo.getUrl())){
				  try{
				  contentEdit.setText(teacherInfo.getUrl());
				  contentEdit.setSelection(teacherInfo.getUrl().length());
				  }catch(Exception e){
					  e.printStackTrace();
				  }
			  }
		  contentEdit.setFilters(new InputFilter[]{
					 new ArchivesEditSpaceFilterCopy(this),new InputFilter.LengthFilter(2000)});
		}
		  
		if(contentEdit != null){
		contentEdit.setOnEditorActionListener(new ArchivesEditorActionListener(this));
		  contentEdit.addTextChangedListener( new ArchivesEditTextWatcher(this));
		}
	  }
	  /**
	   * Reads et_content again by id, trims it and stores the result in content, which submit and
	   * back then use; whitespace-only input counts as empty. Example: "  abc " stores "abc" and
	   * returns true.
	   */
	  private boolean hasContent(){
		  EditText contentEdit;
			contentEdit = (EditText) findViewById(R.id.et_content);
			content = contentEdit.getText().toString().trim();
			return !TextUtils.isEmpty(content);
		 
	  }
	  final void back(){
		//发广播通知，并将输入框中的数据加入到广播中
	    	Intent intent = new Intent();
			intent.setAction("activity.ArchivesEditActivity");
			// content holds the last trimmed text from hasContent and is null if hasContent never
			// ran; a receiver must use these exact action and extra key strings.
			intent.putExtra("modifyContenet",content);
			intent.putExtra("flag",editType);
			this.sendBroadcast(intent);
			KBBApplication.getInstance().setAppVisible(false);
	    	finish();
	    }
	  /**
	   * For 10086 the edited text becomes the summary text and the url is kept; for 10000 it
	   * becomes the url and getSummaryText2 fills the summary text. Name and category are copied
	   * in both cases, and empty or whitespace-only input sends nothing and shows no loader.
	   */
	  final void submit(){
		  if(editType == 10086){
			  if(hasContent()){
				  loader.show(this);
				  Article article = new Article();
				  article.setName(teacherInfo.getName());
				  article.setSummaryText(content);
				  article.setUrl(teacherInfo.getUrl());
				  article.setCategoryString(teacherInfo.getCategoryString());
				  presenter.modifyArchives("",article);
			  }
		  }else if(editType==10000){
			  if(hasContent()){
				  loader.show(this);
				  Article article = new Article();
				  article.setName(teacherInfo.getName());
				  article.setSummaryText(teacherInfo.getSummaryText2());
				  article.setUrl(content);
				  article.setCategoryString(teacherInfo.getCategoryString());
				  presenter.modifyArchives("",article);
				  
			  }
		  }
	  }
	  @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.btn_back:
	            	 KBBApplication.getInstance().setAppVisible(false);
	                finish();
	                break;
	            case R.id.btn_right:
	            	submit();
	            	break;
	        }
	    }
	  @Override
	  public void onResponse(int requestCode, String resultCode, Object response) {
	    switch(requestCode) {
	    case 1007:
	    	// Only request 1007 is handed to the UI thread. super.onResponse still runs for every
	    	// request, including 1007.
	    	runOnUiThread(new ArchivesResultRunnable(this, resultCode, response));
	    	break;
	    }
	    super.onResponse(requestCode, resultCode, response);
				}
	  
	  
	    @Override
	    protected void userTickoff() {

	    }

	    @Override
	    protected void initAfterLogin() {

	    }

		@Override
		protected void customFinishActivity(Intent data) {
			this.finish();
		}

}
