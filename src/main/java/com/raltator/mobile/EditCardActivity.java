/*
 * Lets the user pick one of four colours and a nickname for a card, then save both. The card
 * arrives as a serialized LoginRes.CardList and its colour code is kept in cardColor. Each colour
 * tap stores a code and redraws the four buttons through updateColorSelection. The nickname can be
 * typed or chosen from a string-array picker opened by the input's button. Submit reads the
 * nickname and sends card id, colour and nickname in one EDIT_BANK_CARD request, and a success
 * reply shows a notice whose listener receives this activity and the reply.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raltator.mobile.data.EditBankCardRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.InputText;

import java.util.HashMap;

import unnamed.ArraySelectItems;
import unnamed.CrashLogger;
import unnamed.EditCardSaveListener;
import unnamed.EditCardSelectListener;
import unnamed.EventTracker;
import unnamed.ApiMethod;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.ResultCode;
import unnamed.SingleChoiceDialog;

/**
 * Screen that edits a card's colour and nickname. The card comes from the intent extra keyed by
 * StaticVariable.EDIT_CARD_COLOR.
 */
public class EditCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Colour code as a string: the click handlers map blue to "1", golden to "2", black to "3" and
     * white to "4".
     */
    private String cardColor;

    private LoginRes.CardList cardInfo;

    /**
     * Stays null when the card has no nickname, so in that case submit treats any nickname as
     * changed.
     */
    private String originalNickname;
    private InputText nicknameInput;
    /**
     * Entries of R.array.card_nickename_list shown by the picker. selectedNicknameIndex indexes
     * this array and is preselected when the picker opens.
     */
    private String[] nicknameList;
    private int selectedNicknameIndex;
    private Button blueButton;
    private Button goldenButton;
    private Button whiteButton;
    private Button blackButton;
    private ImageView blueSelectFlag;
    private ImageView goldenSelectFlag;
    private ImageView whiteSelectFlag;
    private ImageView blackSelectFlag;
    /**
     * Set from the input on submit just before requestEditCard reads it as cardNick.
     */
    private String nickname;

    /**
     * These static accessors expose private state to code that holds an activity reference. The
     * setter returns the value it stored.
     */
    public static int setSelectedNicknameIndex(EditCardActivity activity, int selectedNicknameIndex) {
        activity.selectedNicknameIndex = selectedNicknameIndex;
        return selectedNicknameIndex;
    }

    public static String[] getNicknameList(EditCardActivity activity) {
        return activity.nicknameList;
    }

    public static InputText getNicknameInput(EditCardActivity activity) {
        return activity.nicknameInput;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_card_activity);
        Intent intent = this.getIntent();
        cardInfo = (LoginRes.CardList) intent.getSerializableExtra(StaticVariable.EDIT_CARD_COLOR);
        cardColor = cardInfo.getColor();
        nicknameInput = (InputText) findViewById(R.id.nicknameEit);
        // Only a non-null, non-empty nickname fills the input and becomes the value compared on
        // submit.
        if (cardInfo.getCardNick() != null && !"".equals(cardInfo.getCardNick())) {
            originalNickname = cardInfo.getCardNick();
            nicknameInput.setText(originalNickname);
        }
        blueButton = (Button) findViewById(R.id.blueBtn);
        blueButton.setOnClickListener(this);
        goldenButton = (Button) findViewById(R.id.goldenBtn);
        goldenButton.setOnClickListener(this);
        whiteButton = (Button) findViewById(R.id.whiteBtn);
        whiteButton.setOnClickListener(this);
        blackButton = (Button) findViewById(R.id.blackBtn);
        blackButton.setOnClickListener(this);
        blueSelectFlag = (ImageView) findViewById(R.id.blueSelectFlg);
        goldenSelectFlag = (ImageView) findViewById(R.id.goldenSelectFlg);
        whiteSelectFlag = (ImageView) findViewById(R.id.whiteSelectFlg);
        blackSelectFlag = (ImageView) findViewById(R.id.blackSelectFlg);
        // The input's own button uses this listener. Its click arrives as R.id.btn and opens the
        // nickname picker.
        nicknameInput.setBtnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        nicknameList = getResources().getStringArray(R.array.card_nickename_list);
        // The picker starts at the first entry each time the screen is created, not at the card's
        // current nickname.
        selectedNicknameIndex = 0;
        // Draws the initial highlight from the card's stored colour code.
        updateColorSelection(cardColor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                ArraySelectItems items = new ArraySelectItems(nicknameList);
                items.setSelectedItem(selectedNicknameIndex);
                SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(this, items);
                singleChoiceDialog.setListener(new EditCardSelectListener(this));
                singleChoiceDialog.show();
                break;
            case R.id.submitBtn:
                nickname = nicknameInput.getText();
                // The nickname event is tracked only when the nickname differs from the original.
                // For a card with no nickname, originalNickname is null, so equals returns false
                // and the event fires for any input. The request is sent either way.
                if (!nickname.equals(originalNickname)) {
                    EventTracker.trackEvent(this, "App_Editcard_Mainpage_Edit_Nickname");
                    CrashLogger.pushContext("App_Editcard_Mainpage_Edit_Nickname");
                }
                requestEditCard();
                break;
            case R.id.blueBtn:
                // Tapping the colour already selected skips the redraw, but the colour event is
                // tracked on every tap. The other three buttons follow the same pattern.
                if (!"1".equals(cardColor)) {
                    cardColor = "1";
                    updateColorSelection(cardColor);
                }
                EventTracker.trackEvent(this, "App_Editcard_Mainpage_Edit_Color");
                CrashLogger.pushContext("App_Editcard_Mainpage_Edit_Color");
                break;
            case R.id.goldenBtn:
                if (!"2".equals(cardColor)) {
                    cardColor = "2";
                    updateColorSelection(cardColor);
                }
                EventTracker.trackEvent(this, "App_Editcard_Mainpage_Edit_Color");
                CrashLogger.pushContext("App_Editcard_Mainpage_Edit_Color");
                break;
            case R.id.whiteBtn:
                if (!"4".equals(cardColor)) {
                    cardColor = "4";
                    updateColorSelection(cardColor);
                }
                EventTracker.trackEvent(this, "App_Editcard_Mainpage_Edit_Color");
                CrashLogger.pushContext("App_Editcard_Mainpage_Edit_Color");
                break;
            case R.id.blackBtn:
                if (!"3".equals(cardColor)) {
                    cardColor = "3";
                    updateColorSelection(cardColor);
                }
                EventTracker.trackEvent(this, "App_Editcard_Mainpage_Edit_Color");
                CrashLogger.pushContext("App_Editcard_Mainpage_Edit_Color");
                break;
            default:
                break;
        }

    }

    private void requestEditCard() {
        // The progress dialog opened here is closed at the start of the EDIT_BANK_CARD branch of
        // onOperationResult.
        showProgressDialog(getResources().getString(R.string.wait_note));
        NetworkProxy sendHttpRequestTask = new NetworkProxy(getHandler());
        HashMap<String, String> paramsMap = App.getInstance().buildCommonParams();
        paramsMap.put("operationType", ApiMethod.EDIT_BANK_CARD.getApiName());
        paramsMap.put("cardId", cardInfo.getCardId());
        paramsMap.put("color", cardColor);
        // Sends the nickname as read on submit, which may be empty. The colour is the last one
        // tapped, or the card's original code if none was tapped.
        paramsMap.put("cardNick", nickname);
        sendHttpRequestTask.execute(getResources().getString(R.string.service_platform),
                ApiMethod.EDIT_BANK_CARD.getApiName(), paramsMap,
                EditBankCardRes.class);
    }

    private void updateColorSelection(String cardColor) {
        // Resets all four buttons to their plain backgrounds and hides every check mark, then
        // marks the one matching the code. A code other than "1" to "4" leaves none marked.
        blueButton.setBackgroundResource(R.drawable.edit_card_blue_bg);
        goldenButton.setBackgroundResource(R.drawable.edit_card_golden_bg);
        whiteButton.setBackgroundResource(R.drawable.edit_card_white_bg);
        blackButton.setBackgroundResource(R.drawable.edit_card_black_bg);
        blueSelectFlag.setVisibility(ImageView.INVISIBLE);
        goldenSelectFlag.setVisibility(ImageView.INVISIBLE);
        whiteSelectFlag.setVisibility(ImageView.INVISIBLE);
        blackSelectFlag.setVisibility(ImageView.INVISIBLE);
        if ("1".equals(cardColor)) {
            blueButton.setBackgroundResource(R.drawable.edit_card_blue_p);
            blueSelectFlag.setVisibility(ImageView.VISIBLE);
        } else if ("2".equals(cardColor)) {
            goldenButton.setBackgroundResource(R.drawable.edit_card_golden_p);
            goldenSelectFlag.setVisibility(ImageView.VISIBLE);

        } else if ("4".equals(cardColor)) {
            whiteButton.setBackgroundResource(R.drawable.edit_card_white_p);
            whiteSelectFlag.setVisibility(ImageView.VISIBLE);
        } else if ("3".equals(cardColor)) {
            blackButton.setBackgroundResource(R.drawable.edit_card_black_p);
            blackSelectFlag.setVisibility(ImageView.VISIBLE);
        }
    }

    @Override
    public void onOperationResult(String operationType, Object response) {
        if (ApiMethod.EDIT_BANK_CARD.getApiName().equals(operationType)) {
            this.dismissDialogs();
            EditBankCardRes res = (EditBankCardRes) response;
            // Success shows a fixed localized message and hands the reply to EditCardSaveListener.
            // Failure shows the server message and leaves the screen open.
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                NoticeDialog dialog = new NoticeDialog(this);
                dialog.setMessage(getResources().getString(R.string.bank_successfully_changed));
                dialog.setPositiveListener(new EditCardSaveListener(this, res));
                dialog.show();
            } else {
                this.showMessageDialog(null, res.head.getMsg());
            }
        }

    }

}
