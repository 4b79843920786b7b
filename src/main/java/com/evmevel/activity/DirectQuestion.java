/*
 * Screen for composing a question to one friend: the user types the question, picks a category and
 * attaches a photo taken with the camera or chosen from the gallery. Each button gets its own
 * listener object, which is handed this activity and works through its fields and methods. Photos
 * come back through onActivityResult, where request code 11 means a camera capture and 25 a
 * gallery pick. Both paths leave a file path in imagePath and end in handlePhotoTaken.
 * validateInput gates submission, using "None" as the marker for no category and a null
 * selectedImage for no image.
 */
package com.evmevel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.util.AvatarLoader;

import java.io.File;

public class DirectQuestion extends BaseActivity {
	/**
	 * "None" means no category has been picked; validateInput fails while the field holds this
	 * value.
	 */
	String category = "None";
    String audience = "Both";
    String questionType = "Multiple";

    Button opinionButton,cancelButton,pictureButton,useButton,askButton,doneButton;
    RelativeLayout categoriesButton;
    RelativeLayout categoriesLayout;
    ScrollView scroller;
    RelativeLayout bottomPopup;
    EditText questionInput;
    TextView categoryText;
    TextView headerText;
    TextView friendNameText;

    

    ListView categoryList;

    CategoryAdapter questionSender;
    ProgressBar progressBar;
    private AvatarLoader photoProcessor;
    
    String username;
    ImageButton cameraButton;
    Activity activity;
    
    /**
     * File path of the current photo, shared by the camera launch, the gallery result and
     * handlePhotoTaken; it must be set before startCameraActivity2 runs.
     */
    String imagePath;

    final String tag = "DirectQuestion";
    /**
     * Null means no image is attached; validateInput checks it before the category.
     */
    String selectedImage = null;
    
    String displayName;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
activity=this;
        // A window feature only takes effect if it is requested before content is added, so this
        // call comes ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.MyTheme);
setLayoutAndTitle(R.layout.directquestion, R.string.directQuestion);
        setUp();


    }

   public void setUp(){
	    // Views are looked up first because setListeners and the visibility calls below
	    // dereference them.
	    findViews();
	
	     displayName="fix username";
	
	    friendNameText.setText(displayName);
	
        setListeners();
	questionSender = new CategoryAdapter(this,username ,"ask");
	// The ask and done buttons start hidden on the compose screen; showMainLayout hides them again
	// whenever an overlay closes.
	askButton.setVisibility(View.GONE);
    doneButton.setVisibility(View.GONE);
	
   }

    private void findViews() {
        askButton = (Button) findViewById(R.id.askbutton);
        doneButton = (Button) findViewById(R.id.donebutton);
        headerText = (TextView) findViewById(R.id.header);
        bottomPopup = (RelativeLayout) findViewById(R.id.bottomPopup);
        cancelButton = (Button) findViewById(R.id.cancelBtnBottom);
        pictureButton = (Button) findViewById(R.id.pictureBtnBottom);
        useButton= (Button) findViewById(R.id.useBtnBottom);
        categoriesButton = (RelativeLayout) findViewById(R.id.categoriesBtn);
        scroller = (ScrollView) findViewById(R.id.scroller);
        categoriesLayout = (RelativeLayout) findViewById(R.id.categories);
        categoryList = (ListView) findViewById(R.id.categorylist);
        categoryText = (TextView) findViewById(R.id.categorytext);
         friendNameText = (TextView) findViewById(R.id.frndname);
        cameraButton = (ImageButton) findViewById(R.id.camera);
        opinionButton = (Button) findViewById(R.id.opinionbtn);
        questionInput=(EditText)findViewById(R.id.askQuestionHere);
        progressBar= (ProgressBar)findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Checks in a fixed order and shows only the first failing message: empty question, then
     * missing image, then missing category. When both the image and the category are missing, one
     * alert names both. For example, text "Hi" with no image and category "None" shows the
     * two-line message and returns false. Returns true only when all three are present.
     */
    final Boolean validateInput()
   {
	   Boolean isValid=false;
	   
	   
	   if(questionInput.getText().toString()==null || questionInput.getText().toString().equals(""))
	  {
		   showAlert("You must enter a question.");
		   
	  }
	  else if(selectedImage==null )
	  {
		   if(category.equals("None"))
	    showAlert("You must choose an image.\nYou must select a category.");
		   else
		   showAlert("You must choose an image.");
	  }
	  else if (category.equals("None"))
	  {
	    showAlert("You must select a category.");
	  }
	   
	   else
	  {
	    isValid=true;
	  }
	
	   
	   
return isValid;
   }
    private void showAlert(String msg)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // show() does not block, so validateInput returns false at once while this dialog is still
        // on screen.
        builder.setNeutralButton("Ok",new DirectQuestionDialogListener(this));
        builder.show();
    }


    private void setListeners() {
        cameraButton.setClickable(true);

    	
        cameraButton.setOnClickListener(new DirectQuestionShowListener(this));


      
      cancelButton.setOnClickListener(new DirectQuestionHideListener(this));
        
        categoriesButton.setOnClickListener(new DirectQuestionClickListener(this));

        opinionButton.setOnClickListener(new DirectQuestionSubmitListener( this));
        pictureButton.setOnClickListener(new DirectQuestionAnimationListener(this));

        useButton.setOnClickListener(new DirectQuestionPickListener(this));

       
        
      
    }
    
    Handler handler = new DirectQuestionHandler(this);
    
    @Override
    
	protected void onStop() {
	
    	super.onStop();
	
	}
    /**
     * Returns from an overlay to the compose screen: the given layout and the bottom popup are
     * hidden, the scroller is shown again, the header is reset and a slide transition is applied.
     */
    public void showMainLayout(RelativeLayout relLayoutName) {
    Evmevel.showTabWidget();
    headerText.setText("Direct Question");
        askButton.setVisibility(View.GONE);
    doneButton.setVisibility(View.GONE);
        scroller.setVisibility(View.VISIBLE);
        bottomPopup.setVisibility(View.GONE);
        relLayoutName.setVisibility(View.GONE);
        overridePendingTransition(R.anim.slidetoright, R.anim.slidefromright);
    }

    /**
     * Asks a camera app to write the capture into the file at imagePath; new File throws
     * NullPointerException if imagePath is still null.
     */
    protected void startCameraActivity2() {
        Log.i(tag, "startCameraActivity()");
        File file = new File(imagePath);
        Uri outputFileUri = Uri.fromFile(file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,outputFileUri);

        // 11 must match the camera case in onActivityResult, which routes the result to
        // handlePhotoTaken(true).
        startActivityForResult(intent, 11);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 11 and 25 are handled; a cancelled result is only logged, and any
        // other code is ignored.
        switch (requestCode) {
           
            case 11:
                if (resultCode == RESULT_CANCELED) {
                    Log.i("Profile", "User cancelled");
                } else if (resultCode == RESULT_OK) {
                    handlePhotoTaken(true);
                }
                break;

          case 25:
                if (resultCode == RESULT_CANCELED) {
                    Log.i("Profile", "User cancelled");
                } else if (resultCode == RESULT_OK) {
                    // The gallery returns a content Uri, which getPathFromUri turns into a file
                    // path; when no path is found, imagePath becomes null and the photo is
                    // skipped.
                    Uri selectedImage = data.getData();
                    imagePath = getPathFromUri(selectedImage);
                    if (imagePath != null)
                        handlePhotoTaken(false);
                }
                break;

        }
    }

    /**
     * Both result branches end here. The file at imagePath is decoded, shown rounded on the camera
     * button, then deleted if it came from the camera.
     */
    protected void handlePhotoTaken(boolean fromCamera) {
        Log.i(tag, "onPhotoTaken");
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;//larger is smaller images
        // With inSampleSize 4 the decoder keeps one pixel in four along each side, so a 2048x1536
        // photo comes out as 512x384, a sixteenth of the pixels. Decoding must happen before
        // deleteTempFile, which would otherwise remove the file first.
        final Bitmap origin = BitmapFactory.decodeFile(imagePath, options);
        photoProcessor = new AvatarLoader(this, false);
        cameraButton.setImageBitmap(photoProcessor.toRoundedBitmap(origin));
        // Only camera captures are deleted; a gallery path points at an existing media file, which
        // must stay.
        if (fromCamera) {
            deleteTempFile();
        }
    }

    private void deleteTempFile() {
        final File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Looks up the DATA column for the Uri. Returns null when the query yields no cursor, no row
     * or no such column, so callers must check for null. managedQuery ties the cursor to this
     * activity's lifecycle.
     */
    public String getPathFromUri(Uri contentURI) {

        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentURI, projection, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        return column_index < 0 ? null : cursor.getString(column_index);
    }
}
