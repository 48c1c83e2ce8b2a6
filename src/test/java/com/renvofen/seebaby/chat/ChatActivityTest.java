/*
 * Exercises ChatActivity against LocalIMServer through ChatTestSession. Each test logs in, opens a
 * group or single chat and acts through the real views. It then polls the adapter or message
 * attributes, because sending, receiving and recalling finish asynchronously. The chat starts some
 * screens for a result, such as the context menu, the confirm dialog, the camera and the pickers.
 * The test builds or answers these by hand and feeds the result back with receiveResult, since
 * Robolectric does not pass results between activities. Recall state and send time travel as the
 * message attributes chat_msg_mt_t and chat_msg_s_t.
 */
package com.renvofen.seebaby.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.activity.AlertDialog;
import com.easemob.activity.ContextMenu;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocalIMServer;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.elraro.util.ChatManager;
import com.renvofen.seebaby.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The group chat screen (ChatActivity with MessageAdapter) against the local IM server. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Settling after setup lets the chat finish loading its conversation before a test counts the
     * adapter.
     */
    static ChatActivity open(Intent intent) throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ChatTestSession.settle();
        return chat;
    }

    static ChatActivity openFamilyGroup() throws Exception {
        // Opens the family group F3001, whose title bar shows 张小明.
        return open(ChatTestSession.groupChat(RuntimeEnvironment.getApplication(), "F3001", "3001", "张小明"));
    }

    /**
     * Sends through the input box and send button. It then waits until an item appears at the
     * count read right after the click and its status leaves CREATE and INPROGRESS. So it returns
     * the message whether it ended SUCCESS or FAIL, which the failed-send test relies on.
     */
    static EMMessage send(ChatActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        int position = chat.adapter.getCount();
        ChatTestSession.await(() -> chat.adapter.getCount() > position && chat.adapter.getItem(position).status != EMMessage.Status.CREATE
                && chat.adapter.getItem(position).status != EMMessage.Status.INPROGRESS);
        return chat.adapter.getItem(position);
    }

    /** The row the list shows for the adapter position. */
    static View row(ChatActivity chat, int position) throws Exception {
        ListView list = chat.getMessageListView();
        // ListView keeps views only for visible rows, so the row is scrolled into view and laid
        // out first. Its child is then indexed relative to the first visible position.
        list.setSelection(position);
        ChatTestSession.settle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A long press on the message opens the context menu; the item chosen there comes back to the chat. */
    static void contextMenu(ChatActivity chat, int position, String item) throws Exception {
        // The long click starts ContextMenu for a result; the test builds that activity from the
        // captured intent.
        row(chat, position).findViewById(R.id.tv_chatcontent).performLongClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        ContextMenu menu = Robolectric.buildActivity(ContextMenu.class, request.intent).setup().get();
        // The item names a public ContextMenu method taking a View; it is called by name with a
        // null View, as a button tap would call it.
        ContextMenu.class.getMethod(item, View.class).invoke(menu, (View) null);
        // The menu's result code and data are handed back to the chat by hand. The settle then
        // lets the chat finish handling the choice.
        Shadows.shadowOf(chat).receiveResult(request.intent, Shadows.shadowOf(menu).getResultCode(),
                Shadows.shadowOf(menu).getResultIntent());
        ChatTestSession.settle();
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString();
    }

    /**
     * Typing shows the send button. The first emoji in the grid appends its token, so the sent
     * text is the typed words plus [ee_1], and the box is empty after sending.
     */
    @Test
    public void textWithEmojiIsSentAndAMembersReplyShows() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        assertEquals("张小明", ((TextView) chat.findViewById(R.id.topbarTv)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("早上好");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send).getVisibility());
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        // the shown emoji pager lays out its pages
        ChatTestSession.settle();
        ((AdapterView<?>) chat.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        chat.findViewById(R.id.btn_send).performClick();
        ChatTestSession.await(() -> chat.adapter.getCount() == 1 && chat.adapter.getItem(0).status == EMMessage.Status.SUCCESS);
        assertEquals("早上好[ee_1]", ((TextMessageBody) chat.adapter.getItem(0).getBody()).getMessage());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        // The boolean is true for group messages; the single-chat test passes false with the
        // user's own id as receiver.
        ChatTestSession.sendFrom("im5001", "F3001", true, "收到，谢谢老师");
        ChatTestSession.await(() -> chat.adapter.getCount() == 2);
        assertEquals("收到，谢谢老师", text(row(chat, 1)));
    }

    /**
     * The camera intent names the output file; the test writes a small JPEG there itself.
     */
    @Test
    public void aPhotoAndAPlaceAreSent() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

        chat.findViewById(R.id.btn_take_picture).performClick();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with no data, so the chat must build the image message from the file it
        // named, as the local URL check shows.
        Shadows.shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ChatTestSession.await(() -> chat.adapter.getCount() == 1 && chat.adapter.getItem(0).status == EMMessage.Status.SUCCESS);
        ImageMessageBody image = (ImageMessageBody) chat.adapter.getItem(0).getBody();
        assertEquals(photo.getAbsolutePath(), image.getLocalUrl());
        assertNotNull(image.getRemoteUrl());

        chat.findViewById(R.id.btn_location).performClick();
        ShadowActivity.IntentForResult map = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        // The location answer carries latitude, longitude and address extras, which become the
        // location body and the row's text.
        Shadows.shadowOf(chat).receiveResult(map.intent, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", 39.9).putExtra("longitude", 116.4).putExtra("address", "北京市东城区"));
        ChatTestSession.await(() -> chat.adapter.getCount() == 2 && chat.adapter.getItem(1).status == EMMessage.Status.SUCCESS);
        LocationMessageBody place = (LocationMessageBody) chat.adapter.getItem(1).getBody();
        assertEquals("北京市东城区", place.getAddress());
        assertEquals(39.9, place.getLatitude(), 0);
        assertEquals("北京市东城区", ((TextView) row(chat, 1).findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void picturesPickedFromTheGalleryAreSent() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The cursor served for MediaStore images has _data and _id columns, with one row per
        // photo written below.
        final android.database.MatrixCursor gallery = new android.database.MatrixCursor(new String[] {"_data", "_id"});
        for (int i = 1; i <= 2; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            gallery.addRow(new Object[] {photo.getAbsolutePath(), i});
        }
        // the phone's gallery (MediaStore) lists the two photos
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new Gallery(gallery));

        chat.findViewById(R.id.btn_picture).performClick();
        // The picture button starts the multi-select screen directly, not for a result. It passes
        // the group id, so that screen sends the pictures itself.
        Intent pick = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals("F3001", pick.getStringExtra("groupId"));
        Activity select = Robolectric.buildActivity(com.renvofen.seebaby.picture.ChatImageMutilSelectActivity.class, pick).setup().get();
        android.widget.GridView grid = (android.widget.GridView) select.findViewById(R.id.gridView);
        // The grid's adapter fills asynchronously, so the test waits until both photos are listed.
        ChatTestSession.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++)
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.toggle_button).performClick();
        select.findViewById(R.id.button_done).performClick();
        ChatTestSession.await(() -> select.isFinishing());
        // the screen sent them itself; the chat hears of it by broadcast and shows both
        ChatTestSession.await(() -> chat.adapter.getCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(EMMessage.Status.SUCCESS, chat.adapter.getItem(i).status);
            assertNotNull(((ImageMessageBody) chat.adapter.getItem(i).getBody()).getRemoteUrl());
        }
    }

    /**
     * A press released at once is refused with the too-short toast. The second press starts the
     * recorder and is held for over a second.
     */
    @Test
    public void aVoiceHeldForASecondIsSentAndAShortOneIsRefused() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = chat.findViewById(R.id.btn_press_to_speak);

        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(chat.getString(R.string.The_recording_time_is_too_short), ShadowToast.getTextOfLatestToast());

        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(chat.voiceRecorder.isRecording());
        // Robolectric's MediaRecorder writes nothing: the sound goes where the recorder records
        String recorded = chat.voiceRecorder.getVoiceFilePath();
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            // A short AMR header makes the recorded file exist and not be empty.
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        // 1100 ms of real time; the length is kept in whole seconds, so 1.1 s gives 1, which the
        // row shows as 1".
        Thread.sleep(1100);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        ChatTestSession.await(() -> chat.adapter.getCount() == 1 && chat.adapter.getItem(0).status == EMMessage.Status.SUCCESS);
        VoiceMessageBody voice = (VoiceMessageBody) chat.adapter.getItem(0).getBody();
        assertEquals(recorded, voice.getLocalUrl());
        assertEquals(1, voice.getLength());
        assertNotNull(voice.getRemoteUrl());
        assertEquals("1\"", ((TextView) row(chat, 0).findViewById(R.id.tv_length)).getText().toString());
    }

    @Test
    public void aPickedVideoIsSentWithItsLength() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "outing.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 2048 zero bytes, the file length the video body must record.
            out.write(new byte[2048]);
        }
        chat.findViewById(R.id.btn_video).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(com.easemob.activity.ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        // as ImageGridActivity answers a tapped video: its path and length in ms
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("path", video.getAbsolutePath()).putExtra("dur", 12500));
        ChatTestSession.await(() -> chat.adapter.getCount() == 1 && chat.adapter.getItem(0).status == EMMessage.Status.SUCCESS);
        VideoMessageBody body = (VideoMessageBody) chat.adapter.getItem(0).getBody();
        assertEquals(video.getAbsolutePath(), body.getLocalUrl());
        // 12500 ms becomes 12 whole seconds, which the row formats as 00:12.
        assertEquals(12, body.getLength());
        assertEquals(2048, body.getVideoFileLength());
        assertNotNull(body.getRemoteUrl());
        assertEquals("00:12", ((TextView) row(chat, 0).findViewById(R.id.chatting_length_iv)).getText().toString());
    }

    @Test
    public void aPickedFileIsSentAndOneOverTenMegabytesIsRefused() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        File big = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.zip");
        try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(big, "rw")) {
            // 10 MiB plus one byte, 10485761, is just over the limit. So the chat refuses it with
            // a toast and adds no message to the conversation.
            out.setLength(10 * 1024 * 1024 + 1);
        }
        chat.findViewById(R.id.btn_file).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        // The file button starts a chooser whose wrapped EXTRA_INTENT is ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        assertEquals(chat.getString(R.string.chat_file_too_large), ShadowToast.getTextOfLatestToast());
        assertEquals(0, chat.conversation.getAllMsgCount());

        File plan = new File(RuntimeEnvironment.getApplication().getFilesDir(), "周计划.doc");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            out.write(new byte[300]);
        }
        // The same request is answered again with a 300-byte file, which is under the limit and
        // keeps its non-ASCII name.
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        ChatTestSession.await(() -> chat.adapter.getCount() == 1 && chat.adapter.getItem(0).status == EMMessage.Status.SUCCESS);
        NormalFileMessageBody body = (NormalFileMessageBody) chat.adapter.getItem(0).getBody();
        assertEquals("周计划.doc", body.getFileName());
        assertNotNull(body.getRemoteUrl());
        assertEquals("周计划.doc", ((TextView) row(chat, 0).findViewById(R.id.tv_file_name)).getText().toString());
    }

    @Test
    public void historyPagesBackTwentyAtATime() throws Exception {
        ChatTestSession session = ChatTestSession.appLogin();
        ChatTestSession.group("F3001", "张小明的家庭", session.me(), "im5001");
        // The app session logs in first and the chat login is deferred. So all twenty-five member
        // messages reach the group and are stored before the chat opens.
        for (int i = 1; i <= 25; i++) ChatTestSession.sendFrom("im5001", "F3001", true, "消息" + i);
        session.chatLogin();
        ChatActivity chat = openFamilyGroup();
        // Only the newest 20 load at first. 25 - 20 = 5 older ones stay behind, so the first row
        // is 消息6.
        assertEquals(20, chat.adapter.getCount());
        assertEquals("消息6", ((TextMessageBody) chat.adapter.getItem(0).getBody()).getMessage());

        chat.getMessageListView().setSelection(0);
        ChatTestSession.settle();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) chat.findViewById(R.id.chat_swipe_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling it
        // directly runs the chat's own load-more path without a swipe gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A page could hold 20, but only the 5 older messages remain, so the count stops at 25 and
        // 消息1 comes first.
        ChatTestSession.await(() -> chat.adapter.getCount() == 25);
        assertEquals("消息1", ((TextMessageBody) chat.adapter.getItem(0).getBody()).getMessage());
        assertEquals(25, chat.conversation.getMsgCount());
    }

    /**
     * Copy and recall work on the second sent message, then the first is deleted; the row
     * positions depend on this send order.
     */
    @Test
    public void copyDeleteAndRecallFromTheContextMenu() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        EMMessage first = send(chat, "第一条");
        EMMessage second = send(chat, "第二条");

        contextMenu(chat, 1, "copy");
        assertEquals("第二条", ((ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());

        contextMenu(chat, 1, "recall");
        // The recall is done when the original carries chat_msg_mt_t = 1, and its row then shows
        // the recalled text.
        ChatTestSession.await(() -> second.getIntAttribute("chat_msg_mt_t", -1) == 1);
        assertEquals(chat.getString(R.string.conversation_recalled), text(row(chat, 1)));

        // After the first message is deleted, the recalled second one moves to position 0.
        contextMenu(chat, 0, "delete");
        assertEquals(null, chat.conversation.getMessage(first.getMsgId()));
        assertEquals(second, chat.adapter.getItem(0));
    }

    @Test
    public void recallIsRefusedAfterTwoMinutes() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        EMMessage old = send(chat, "两分钟前");
        // The send time is a millisecond string in chat_msg_s_t. 121 s ago is past the two-minute
        // limit, so the toast shows, no command joins the conversation and the message stays
        // unmarked at -1.
        old.setAttribute("chat_msg_s_t", String.valueOf(System.currentTimeMillis() - 121000));
        int count = chat.conversation.getAllMsgCount();
        contextMenu(chat, 0, "recall");
        assertEquals(chat.getString(R.string.chat_recall_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals(count, chat.conversation.getAllMsgCount());
        assertEquals(-1, old.getIntAttribute("chat_msg_mt_t", -1));

        // 119 s ago is inside the limit, so the same recall now goes through.
        old.setAttribute("chat_msg_s_t", String.valueOf(System.currentTimeMillis() - 119000));
        contextMenu(chat, 0, "recall");
        ChatTestSession.await(() -> old.getIntAttribute("chat_msg_mt_t", -1) == 1);
    }

    @Test
    public void onlyItsSendersRecallMarksAMessageRecalled() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        EMMessage sent = ChatTestSession.sendFrom("im5001", "F3001", true, "发错了");
        ChatTestSession.await(() -> chat.adapter.getCount() == 1);
        // another member cannot recall it
        LocalIMServer.sendFrom("im5002", recallOf(sent));
        ChatTestSession.settle();
        assertEquals(-1, chat.conversation.getMessage(sent.getMsgId()).getIntAttribute("chat_msg_mt_t", -1));
        // The same command from the message's own sender marks it recalled.
        LocalIMServer.sendFrom("im5001", recallOf(sent));
        ChatTestSession.await(() -> chat.conversation.getMessage(sent.getMsgId()).getIntAttribute("chat_msg_mt_t", -1) == 1);
        assertEquals(chat.getString(R.string.conversation_recalled), text(row(chat, 0)));
    }

    /** The recall command a client sends for a message (as ChatActivity.sendRecallCommand builds it). */
    static EMMessage recallOf(EMMessage sent) {
        // A text group message to F3001 with an empty body. It names the recalled message under
        // msgId and sets chat_msg_mt_t to 2, unlike the 1 put on the recalled message itself.
        EMMessage recall = EMMessage.createSendMessage(EMMessage.Type.TXT);
        recall.setChatType(EMMessage.ChatType.GroupChat);
        recall.setReceipt("F3001");
        recall.setAttribute("msgId", sent.getMsgId());
        recall.setAttribute("chat_msg_mt_t", 2);
        recall.setAttribute("cmd_used", "no");
        recall.addBody(new TextMessageBody(""));
        return recall;
    }

    @Test
    public void aFailedSendIsResentFromItsMark() throws Exception {
        ChatTestSession session = ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        // Logging out and waiting for the disconnect makes the next send end in FAIL. send returns
        // it because it waits for any finished status.
        ChatManager.getInstance().logout(false);
        ChatTestSession.await(() -> !EMChatManager.getInstance().isConnected());
        EMMessage failed = send(chat, "断网时发的");
        assertEquals(EMMessage.Status.FAIL, failed.status);
        View mark = row(chat, 0).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, mark.getVisibility());

        // Logging back in before the mark is tapped lets the resend succeed.
        session.chatLogin();
        // The failure mark starts the AlertDialog activity for a result. Pressing yes and passing
        // its result back resends the same message object.
        mark.performClick();
        ShadowActivity.IntentForResult confirm = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, confirm.intent).setup().get();
        dialog.findViewById(R.id.alert_dialog_button_yes).performClick();
        Shadows.shadowOf(chat).receiveResult(confirm.intent, Shadows.shadowOf(dialog).getResultCode(),
                Shadows.shadowOf(dialog).getResultIntent());
        ChatTestSession.await(() -> failed.status == EMMessage.Status.SUCCESS);
        // Once the message is sent, its row hides the failure mark again.
        assertEquals(View.GONE, row(chat, 0).findViewById(R.id.msg_status).getVisibility());
    }

    @Test
    public void singleChatWithOnePerson() throws Exception {
        ChatTestSession session = ChatTestSession.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // chatType 1 with a userId opens a single chat, and that id is its title.
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", "im5001");
        ChatActivity chat = open(intent);
        assertEquals("im5001", ((TextView) chat.findViewById(R.id.topbarTv)).getText().toString());

        EMMessage sent = send(chat, "张妈妈您好");
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
        // A single-chat message is reported delivered, which shows the delivered label in its row.
        assertTrue(sent.isDelivered());
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.tv_delivered).getVisibility());

        // false marks a single-chat message, here addressed to the logged-in user.
        ChatTestSession.sendFrom("im5001", session.me(), false, "老师好");
        ChatTestSession.await(() -> chat.adapter.getCount() == 2);
        assertEquals("老师好", text(row(chat, 1)));
    }

    @Test
    public void aRecallInASingleChatReachesThePerson() throws Exception {
        ChatTestSession.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", "im5001");
        ChatActivity chat = open(intent);
        EMMessage sent = send(chat, "发错了");
        contextMenu(chat, 0, "recall");
        ChatTestSession.await(() -> sent.getIntAttribute("chat_msg_mt_t", -1) == 1);
        // The recall command is stored as the last message of the single chat. It carries the
        // original's id and is delivered to the person.
        EMMessage recall = chat.conversation.getLastMessage();
        assertEquals(sent.getMsgId(), recall.getStringAttribute("msgId", null));
        assertTrue(recall.isDelivered());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void eachParentsAvatarShowsTheirRelationNameAndPhone() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = openFamilyGroup();
        ChatTestSession.sendFrom("im5001", "F3001", true, "我是妈妈");
        ChatTestSession.sendFrom("im5002", "F3001", true, "我是爸爸");
        ChatTestSession.await(() -> chat.adapter.getCount() == 2);
        // The expected relation, name and phone for each sender, in the order their messages
        // arrived.
        String[][] parents = {{"妈妈", "张女士", "13900005001"}, {"爸爸", "张先生", "13900005002"}};
        for (int i = 0; i < 2; i++) {
            row(chat, i).findViewById(R.id.iv_userhead).performClick();
            // Each avatar tap starts FamilyDetailsActivity. Taking the intent consumes it, so the
            // next round reads its own.
            Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
            com.renvofen.seebaby.FamilyDetailsActivity details = Robolectric.buildActivity(
                    com.renvofen.seebaby.FamilyDetailsActivity.class, next).setup().get();
            // The details load asynchronously, so the test waits for the phone number before
            // checking all three fields.
            ChatTestSession.await(() -> ((TextView) details.findViewById(R.id.tel_number)).length() > 0);
            assertEquals(parents[i][0], ((TextView) details.findViewById(R.id.family_type)).getText().toString());
            assertEquals(parents[i][1], ((TextView) details.findViewById(R.id.parents_name)).getText().toString());
            assertEquals(parents[i][2], ((TextView) details.findViewById(R.id.tel_number)).getText().toString());
        }
    }

    /** The phone's MediaStore images, as the gallery screens query them. */
    static class Gallery extends android.content.ContentProvider {
        final android.database.Cursor images;

        Gallery(android.database.Cursor images) {
            this.images = images;
        }

        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the external images URI gets the cursor, and any other query gets null. Every
            // matching query receives the same cursor object.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : null;
        }

        /**
         * The other ContentProvider methods are required overrides that return empty answers.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }
}
