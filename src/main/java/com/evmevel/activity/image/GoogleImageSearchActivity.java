/*
 * Searches images for text typed into a box and shows the results in a grid through
 * ImageResultAdapter. Pressing enter or the D-pad center hides the keyboard, clears the grid and
 * starts two ImageSearchTask runs that fill the same adapter. Tapping a result opens a confirm
 * dialog; accepting it returns that result's ImageHolder under "I_H" and closes the screen. Text
 * passed in the intent as "src_txt" fills the box on each resume but does not start a search.
 */
package com.evmevel.activity.image;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.evmevel.R;
import com.evmevel.adapter.ImageResultAdapter;
import com.evmevel.activity.BaseActivity;
import com.evmevel.task.ImageSearchTask;
import com.evmevel.model.ImageHolder;

import java.util.List;

public class GoogleImageSearchActivity extends BaseActivity {
	private EditText searchBox;
	private String searchText;  
	private ImageResultAdapter imageAdapter;
	public Dialog dialog;
	  
	/**
	 * Both tasks are kept so that a new search can cancel any still running from the previous one.
	 */
	private AsyncTask<String, Integer, List<ImageHolder>> firstSearchTask;
	private AsyncTask<String, Integer, List<ImageHolder>> secondSearchTask;
	
	  /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.google_image_search);
        initViews();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		loadSearchFromIntent();
	}

	private void loadSearchFromIntent(){
    	Bundle extras=getIntent().getExtras();
		if(extras!=null && extras.containsKey("src_txt")){
			searchText=extras.getString("src_txt");
			// Only fills the search box; the user must still press enter to search.
			searchBox.setText(searchText);
		}
    }
    
    private void initViews(){
    	searchBox = (EditText)findViewById(R.id.searchTxt);
    	searchBox.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
				// Acts only on key-down of enter or D-pad center and returns true to consume it;
				// all other keys return false so normal typing still reaches the box.
				if (keyEvent.getAction()==KeyEvent.ACTION_DOWN && (keyCode==KeyEvent.KEYCODE_DPAD_CENTER ||
																   keyCode==KeyEvent.KEYCODE_ENTER)){
			        hideKeyboard();
			        startImageSearch();
					return true;
				}
				return false;
			}
    	});
    	
    	final GridView imageList = (GridView)findViewById(R.id.imageList);
    	imageAdapter = new ImageResultAdapter(this);
    	imageList.setAdapter(imageAdapter);

    	imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View itemView, int position, long itemId) {
				showConfirmDialog(position);
			}
    	});
    }

    public final void hideKeyboard(){
    	InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
    }
    
    public void showConfirmDialog(int position){
    	createConfirmDialog(position);
		dialog.show();
    }
    
	/**
	 * The negative button cancels the dialog held in the field, which is the one just built.
	 */
	private void createConfirmDialog(final int position) {
		// Rebuilt on every call so the positive button returns the image that was just clicked
		dialog = new AlertDialog.Builder(this)
				.setPositiveButton(R.string.useThisPhoto, new Dialog.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						returnSelectedImage(position);
					}
				})
				.setNegativeButton(R.string.cancel, new Dialog.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.cancel();
					}
				}).create();
	}

	/**
	 * The chosen item is read from the adapter by grid position, so results must not change
	 * between the tap and the confirm.
	 */
	public void returnSelectedImage(int position){
		Intent startIntent	=	new Intent();
		startIntent.putExtra("I_H", imageAdapter.getImageHolder(position));
		setResult(RESULT_OK,startIntent);
		finish();
	}
	
    public final void startImageSearch(){
    	String text = searchBox.getText().toString();
		// The grid is cleared and old tasks are cancelled before the new tasks start, so results
		// from a previous query are not mixed in.
		imageAdapter.clearImages();
		if (firstSearchTask!=null){
			firstSearchTask.cancel(true);
		}
		if (secondSearchTask!=null){
			secondSearchTask.cancel(true);
		}
		// Both tasks get the same query and differ only in their second argument, "0" and "8";
		// each writes into the shared adapter as it finishes.
		firstSearchTask = createSearchTask().execute(text, "0");
		secondSearchTask = createSearchTask().execute(text, "8");
	}
    
    private ImageSearchTask createSearchTask(){
    	return new ImageSearchTask(imageAdapter);
    }
}
