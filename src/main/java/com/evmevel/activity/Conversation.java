/*
 * Conversation screen for one question or answer, named by question_id, answer_id and isQuestion
 * in the launch intent. Each time the screen comes to the front, onPostResume rereads those extras
 * and loads the replies into a ConversationAdapter list with a ConversationLoadTask, showing the
 * loader view meanwhile. A bottom panel takes reply text and an image from the camera or the
 * gallery. Either image is compressed into one fixed cache file, then checked by validateReply
 * through submitReply. Back and several panel actions go to the shared ResultsActivityGroup
 * instance instead of finishing this activity.
 */
package com.evmevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evmevel.R;
import com.evmevel.adapter.ConversationAdapter;
import com.evmevel.tasks.DeleteTask;
import com.evmevel.tasks.ProfileLoader;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Conversation extends BaseActivity {

    /**
     * Static and rebuilt in every onCreate. All reply images share this one file name in the
     * results cache folder.
     */
    static String newReplyImagePath;
    ConversationAdapter replyAdapter;
    EditText replyInput;
    private RelativeLayout bottomPopup;
    String questionId;
    String answerId;
    boolean isQuestion;
    View inputPanel;
    ListView listView;
    InputMethodManager inputMethodManager;
    Context context;
    com.evmevel.util.AvatarLoader imageTask;
    /**
     * null means no image is attached. validateReply turns null into an empty string once a reply
     * passes.
     */
    String pendingImagePath = null;

    final int stateNew = 1;
    final int stateLoading = 3;
    final int stateDone = 4;
    final int stateError = 5;
    final int stateClosed = 6;

    Handler messageHandler = new ConversationHandler(this);

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.conversation, R.string.conversation);

        // Both image handlers write to this path, so it is set before any activity result can
        // arrive.
        newReplyImagePath = com.evmevel.util.FileCache.getCacheFolder(this, com.evmevel.util.RequestType.RESULTS) + "evmevel-newReplyImage.jpg";
        context = this;
        setupList();
        replyInput = (EditText) findViewById(R.id.editText1);
        bottomPopup = (RelativeLayout) findViewById(R.id.bottomPopup);
        inputPanel = findViewById(R.id.inputPanel);
        setupInputPanel();
    }

    /**
     * @see android.app.Activity#onCreateContextMenu(ContextMenu, View,
     * ContextMenu.ContextMenuInfo)
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ctx_menu_friends_list, menu);
    }

    /**
     * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Long presses on the list offer block, cancel and refresh. Cancel only closes the
            // menu, and any other id goes to the base class.
            case R.id.block:
                blockUser();
                break;
            case R.id.cancel:
                break;
            case R.id.refresh:
                loadConversation();
                break;
            default:
                result = super.onContextItemSelected(item);
                break;
        }

        return result;
    }

    private void blockUser() {
        DeleteTask blockUserTask = new DeleteTask(getHttpService());
        // Sends the answerId read from the intent, which is null until readIntentExtras has run in
        // onPostResume.
        blockUserTask.execute(answerId);
    }

    private void setupList() {
        replyAdapter = new ConversationAdapter(getHttpService(), 0);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(replyAdapter);

        // Registering the list makes a long press open the menu that onCreateContextMenu inflates.
        registerForContextMenu(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, including the return from the camera or the gallery, so the
        // list reloads each time. The intent must carry extras for the reads to work.
        readIntentExtras();
        loadConversation();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        questionId = extras.getString("question_id");
        answerId = extras.getString("answer_id");
        isQuestion = extras.getBoolean("isQuestion");
    }

    @Override
    public void onBackPressed() {
        // Back goes to ResultsActivityGroup.instance.popView rather than the default finish.
        ResultsActivityGroup.instance.popView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_conversation, menu);
        return true;
    }

    /**
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.closeConversation:
                closeConversation();
                break;
            case R.id.refresh:
                refreshConversation();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    void refreshConversation() {
        // The old adapter is emptied before setupList builds a new one and registers the list for
        // the context menu again.
        replyAdapter.clear();
        setupList();
        readIntentExtras();
        loadConversation();
    }

    private void setupInputPanel() {
        findViewById(R.id.cancelBtnBottom).setOnClickListener(new ConversationRefreshListener(this));
        findViewById(R.id.pictureBtnBottom).setOnClickListener(new ConversationSendListener(this));
        findViewById(R.id.useBtnBottom).setOnClickListener(new ConversationScrollListener(this));
        replyInput.setOnKeyListener(new ConversationKeyListener(this));
        replyInput.setOnClickListener(new ConversationClickListener(this));
    }

    final void hideInputPanel() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out);
        bottomPopup.startAnimation(anim);
        bottomPopup.setVisibility(View.GONE);
    }

    final void dismissPanelAndPost() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slidefromright);
        bottomPopup.startAnimation(anim);
        bottomPopup.setVisibility(View.GONE);
        // The panel hides before publishReply hands newReplyImagePath to
        // ResultsActivityGroup.showMessage.
        publishReply();
    }

    final void closeInputPanel() {
        // cancelReply calls ResultsActivityGroup.instance.pickImage before the panel hides.
        cancelReply();
        bottomPopup.setVisibility(View.GONE);
    }

    final void submitReply(boolean forScroll) {
        String picPath = validateReply();
        // A non-empty result is an error message shown as a long toast. Example: no text and no
        // image gives the message, while text "ok" with no image passes.
        if (!"".equals(picPath)) {
            showToast(picPath);
        } else {
            onReplySubmitted(forScroll);
        }
    }

    private void showToast(String picPath) {
        Toast toast = Toast.makeText(context, picPath, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        toast.show();
    }

    /**
     * Returns an error message when neither text nor image was given, else an empty string.
     */
    protected String validateReply() {

        String test = replyInput.getText() != null ? replyInput.getText().toString() : null;

        // An image alone is enough: empty text with a non-empty pendingImagePath passes.
        if (test.equals("") && (pendingImagePath == null || pendingImagePath.equals(""))) {
            return "Please fill in text or pick image to add reply!";
        }

        // After this line, pendingImagePath is never null for a reply that passed.
        if (pendingImagePath == null)
            pendingImagePath = "";

        return "";

    }

    protected void publishReply() {
        ResultsActivityGroup.instance.showMessage(newReplyImagePath);
    }

    protected void cancelReply() {
        ResultsActivityGroup.instance.pickImage();
    }

    /**
     * @see com.evmevel.activity.BaseActivity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is handled as the camera return and 25 as the gallery return. Other request
        // codes, and result codes other than OK or CANCELED, do nothing here.
        switch (requestCode) {
            case 11:
                if (resultCode == RESULT_CANCELED) {
                    Log.i("Conversation", "User cancelled");
                } else if (resultCode == RESULT_OK) {
                    onCameraPhotoTaken();
                }
                break;

            case 25:
                if (resultCode == RESULT_CANCELED) {
                    Log.i("Conversation", "User cancelled");
                } else if (resultCode == RESULT_OK) {
                    final Uri selectedImage = data.getData();

                    onGalleryPhotoPicked(selectedImage);
                }
        }
    }

    /**
     * Maps a content Uri to a file path through the MediaStore DATA column. Returns null when the
     * query gives no cursor, no row or no data column. managedQuery ties the cursor to the
     * activity's lifecycle.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0) {
            return null;
        }
        return cursor.getString(column_index);
    }

    /**
     * When returning from Camera
     */
    protected void onCameraPhotoTaken() {
        // Only file and IO errors are caught and logged. They leave pendingImagePath already set
        // to the shared path.
        try {
            // The path is set before decoding, so the attached image is the file at
            // newReplyImagePath, which decodeFile and compressToLimit both receive.
            pendingImagePath = newReplyImagePath;
            String localPath = pendingImagePath;
            Bitmap b = com.evmevel.util.ImageUtil.decodeFile(localPath);
            com.evmevel.util.ImageUtil.compressToLimit(b, localPath, 100);
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            imageTask = new com.evmevel.util.AvatarLoader(this, false);
            // The reply is validated at once, so a camera image alone already passes.
            submitReply(false);

        } catch (FileNotFoundException e) {
            Log.e("Conversation", "ERROR taking photo, could not find file.", e);
        } catch (IOException e) {
            Log.e("Conversation", "ERROR taking phtoto, could not get BitMap.", e);
        }
    }

    protected void onGalleryPhotoPicked(Uri selectedPath) {
        String selectedImagePath = getRealPathFromUri(selectedPath);
        // When the picked Uri cannot be mapped to a file path, pendingImagePath is left unchanged
        // and no reply is validated.
        if (selectedImagePath == null) {
            Log.e("Conversation", "Could not resolve path of picked image.");
            return;
        }

        Log.i("Conversation", "onPhotoTaken");
        try {
            pendingImagePath = newReplyImagePath;
            // compressToFile gets the picked file's path as source and the shared reply path as
            // target.
            com.evmevel.util.ImageUtil.compressToFile(selectedImagePath, pendingImagePath, 100);
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            imageTask = new com.evmevel.util.AvatarLoader(this, false);
            submitReply(false);
        } catch (IOException e) {
            Log.e("AskTab::onPhotoTaken", "ERROR while compressing and creating temp image.", e);
        }
    }

    final void hideLoader() {
        findViewById(R.id.loader).setVisibility(View.GONE);

    }

    private void showLoader() {
        findViewById(R.id.loader).setVisibility(View.VISIBLE);
    }

    final void loadConversation() {
        createLoadTask(true).execute();
    }

    ProfileLoader createLoadTask(boolean replace) {
        // The loader view is shown as soon as the task is built, before execute is called.
        showLoader();
        return new ConversationLoadTask(this, getHttpService());
    }

    private void onReplySubmitted(boolean forScroll) {
    }

    private void closeConversation() {
        // ConversationLoader runs on a plain new Thread with the questionId, and no reference to
        // the thread is kept.
        new Thread(new ConversationLoader(this, getHttpService(), questionId)).start();
    }
}
