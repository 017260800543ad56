/*
 * Collects a new withdrawal bank card: the account holder from the intent, a province and city, a
 * bank, an optional branch and the card number, then submits it. Startup requests bank-area data.
 * onOperationResult routes each reply by operation type to onBankAreaLoaded, onBranchesLoaded or
 * the finishing step. The wheel selectors work on shared index fields that point into lists filled
 * from those replies, so the lists must be loaded before any selector or submit runs. Changing the
 * bank or the address discards the branch list and asks for it again for the new combination.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltator.mobile.data.ListBankBranchesRes;
import com.raltator.mobile.data.DrawCashRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.data.WithdrawBankAreaInfo;
import com.raltator.mobile.data.WithdrawBankAreaInfo.Body;
import com.raltator.mobile.data.WithdrawBankAreaInfo.Body.Banks;
import com.raltator.mobile.data.WithdrawBankAreaInfo.Body.Provinces;
import com.raltator.mobile.data.WithdrawBankAreaInfo.Body.Provinces.City;
import com.raltator.mobile.data.WithdrawBankAreaInfo.Branch;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.NetworkProxy;
import unnamed.BankWheelListener;
import unnamed.BranchWheelListener;
import unnamed.CardNumberWatcher;
import unnamed.CityWheelListener;
import unnamed.OperationType;
import unnamed.ProvinceWheelListener;
import unnamed.ResultCode;
import unnamed.Validator;
import unnamed.ArrayWheelAdapter;
import unnamed.WheelListAdapter;

public class AddDrawCashActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView nameText,cardNoteText,addressText,bankNameText,branchText;
	private InputText cardNumberInput;
	private ArrayList<Provinces> provinces;
	private WheelView provinceWheel,cityWheel,bankNameWheel,branchWheel;
	/**
	 * Positions in provinces, that province's cities, banks and branches. They start at 0, so the
	 * first entry is used until a server default or a wheel choice changes them.
	 */
	private int provinceIndex,cityIndex,bankIndex,branchIndex;
	private ArrayList<Banks> banks;
	private ArrayList<String> bankNames;
	private List<String> provinceNames,branchNames;
	/**
	 * These are static, so every instance shares them. Each is set true by the click that opens
	 * address or branch selection and cleared by that selector's OK and cancel buttons and by the
	 * back key.
	 */
	public static boolean bankBranchSelecting=false,addressSelecting=false;
	private String selectedBankName,accountHolderName,selectedAddress,pendingCityName;
	private List<Branch> branches;
	/**
	 * True once branchNames holds entries for the current bank and address. While false, a branch
	 * click fetches branches instead of opening the wheel.
	 */
	public	Boolean branchesLoaded=false;
	/**
	 * Taken from the ADD_NEW_DRAWCSH extra, with 0 as the default. The value 100 makes a
	 * successful add hand its result back to the caller.
	 */
	private int addNewMode;
	
	
	/**
	 * The static accessors and setters expose the private indices and views to other classes that
	 * are handed this activity. Each setter returns the value it stores.
	 */
	public static int getProvinceIndex(AddDrawCashActivity activity){
		return activity.provinceIndex;
	}
	
	public static int setBranchIndex(AddDrawCashActivity activity,int index){
		activity.branchIndex=index;
		return index;
	}
	
	public static String setPendingCityName(AddDrawCashActivity activity,String name){
		activity.pendingCityName=name;
		return name;
	}
	
	/**
	 * An empty reply hides the branch row and clears its text. Otherwise the names replace
	 * branchNames in place and the first branch becomes the selection. The row stays visible only
	 * if the current bank needs a branch. For example, with three branches returned, branchIndex
	 * becomes 0 and the row shows the first alias name.
	 */
	private void onBranchesLoaded(ListBankBranchesRes res){
		if(res.getBody().getBranches().size()==0){
			findViewById(R.id.opeanBranchBank).setVisibility(View.GONE);
			branchText.setText("");
		}else{
			findViewById(R.id.opeanBranchBank).setVisibility(View.VISIBLE);
			branchesLoaded=true;
			branches=res.getBody().getBranches();
			branchNames.clear();
			for(int i=0;i<branches.size();i++){
				branchNames.add(branches.get(i).getAliasName());
			}
			if("1".equals(banks.get(bankIndex).getNeedBranch())){
				findViewById(R.id.opeanBranchBank).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.opeanBranchBank).setVisibility(View.GONE);
			}
			branchIndex=0;
			branchText.setText(branchNames.get(0));
		}
	}
	
	private void finishWithResult(DrawCashRes.Body body){
		Intent intent=new Intent();
		intent.putExtra("data", body);
		setResult(RESULT_OK,intent);
		finish();
	}
	
	/**
	 * Fills the name lists and applies the server defaults. Province and city are applied when
	 * either default name is non-empty. A default that matches no entry leaves its index
	 * unchanged, which is 0 on the first load. The card input gets its phone keypad and watcher
	 * only here, after the data has arrived.
	 */
	private void onBankAreaLoaded(WithdrawBankAreaInfo res){
		Body body=res.getBody();
		provinces=body.getProvinces();
		banks=body.getBanks();
		provinceNames=new ArrayList<String>();
		branchNames=new ArrayList<String>();
		branches=body.getBranches();
		bankNames=new ArrayList<String>();
		
		for(int i=0;i<branches.size();i++){
			branchNames.add(branches.get(i).getAliasName());
		}
		for(int i=0;i<provinces.size();i++){
			provinceNames.add(provinces.get(i).getName());
		}
		for(int i=0;i<banks.size();i++){
			bankNames.add(banks.get(i).getName());
		}
		if(!"".equals(body.getDefaultProvName())||!"".equals(body.getDefaultCityName())){
			selectedAddress=body.getDefaultProvName()+"-"+body.getDefaultCityName();
			addressText.setText(selectedAddress);
			ArrayList<City> cities=null;
			for(int i=0;i<provinces.size();i++){
				if(body.getDefaultProvName().equals(provinces.get(i).getName())){
					cities=body.getProvinces().get(i).getCities();
					provinceIndex=i;
					break;
				}
			}
			for(int i=0;cities!=null&&i<cities.size();i++){
				if(body.getDefaultCityName().equals(cities.get(i).getName())){
					cityIndex=i;
					break;
				}
			}
		}
		if(!"".equals(body.getDefaultBankName())){
			selectedBankName=body.getDefaultBankName();
			bankNameText.setText(selectedBankName);
			for(int i=0;i<banks.size();i++){
				if(body.getDefaultBankName().equals(banks.get(i).getName())){
					bankIndex=i;
					break;
				}
			}
		}
		// A bank needs a branch when its needBranch flag is "1". The branches sent with the area
		// reply seed the list, so when that list is non-empty no extra request is needed.
		if("1".equals(banks.get(bankIndex).getNeedBranch())){
			findViewById(R.id.opeanBranchBank).setVisibility(View.VISIBLE);
			branchesLoaded=branchNames.size()>0;
			branchText.setText(branchesLoaded?branchNames.get(0):"");
		}else{
			findViewById(R.id.opeanBranchBank).setVisibility(View.GONE);
		}
		cardNumberInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		cardNumberInput.addTextWatcher(new CardNumberWatcher(this));
	}
	
	// The count comes from the given province, the names from the currently selected one.
	private String[] buildCityNames(int provinceIndex){
		List<String> names=new ArrayList<String>();
		for(int i=0;i<provinces.get(provinceIndex).getCities().size();i++){
			names.add(provinces.get(this.provinceIndex).getCities().get(i).getName());
		}
		return names.toArray(new String[0]);
	}

	public static int setBankIndex(AddDrawCashActivity activity,int index){
		activity.bankIndex=index;
		return index;
	}
	
	
	
	public static WheelView getCityWheel(AddDrawCashActivity activity){
		return activity.cityWheel;
	}
	
	/**
	 * The reply comes back to onOperationResult under the same operation type.
	 */
	private void requestBankAreaInfo(){
		// The progress dialog shown by each request is closed by dismissDialogs at the start of
		// onOperationResult.
		showProgressDialog(getResources().getString(R.string.wait_note));
		NetworkProxy request=new NetworkProxy(getHandler());
		HashMap<String, String> params=App.getInstance().buildCommonParams();
		params.put("operationType", OperationType.GET_WITH_DRAW_BANKAREA_INFO.getValue());
		request.execute(getResources().getString(R.string.service_platform),OperationType.GET_WITH_DRAW_BANKAREA_INFO.getValue(), params, WithdrawBankAreaInfo.class);
	}
	
	/**
	 * branchName is sent only when the bank needs a branch, and in that case branches and
	 * branchIndex must be valid. Province and city go as names, and the bank goes as both name and
	 * code.
	 */
	private void submitAddWithdrawCard(String cardNo){
		showProgressDialog(getResources().getString(R.string.wait_note));
		NetworkProxy request=new NetworkProxy(getHandler());
		HashMap<String, String> params=App.getInstance().buildCommonParams();
		params.put("operationType", OperationType.ADD_WITHDRAW_CARD.getValue());
		params.put("bankName", banks.get(bankIndex).getName());
		params.put("bankCardNo", cardNo);
		if("1".equals(banks.get(bankIndex).getNeedBranch())){
			params.put("branchName", branches.get(branchIndex).getBranchName());
		}
		params.put("prov", provinceNames.get(provinceIndex));
		params.put("city", provinces.get(provinceIndex).getCities().get(cityIndex).getName());
		params.put("bankCode", banks.get(bankIndex).getCode());
		// read as DrawCashRes: the "data" handed on is what DrawCashActivity reads
		request.execute(getResources().getString(R.string.service_platform),OperationType.ADD_WITHDRAW_CARD.getValue(), params, DrawCashRes.class);
	}
	
	public static int setProvinceIndex(AddDrawCashActivity activity,int index){
		activity.provinceIndex=index;
		return index;
	}
	
	public static String getPendingCityName(AddDrawCashActivity activity){
		return activity.pendingCityName;
	}
	
	/**
	 * Requests the branches of the selected bank in the selected province and city. The reply goes
	 * to onBranchesLoaded.
	 */
	private void requestBankBranches(){
		showProgressDialog(getResources().getString(R.string.wait_note));
		NetworkProxy request=new NetworkProxy(getHandler());
		HashMap<String, String> params=App.getInstance().buildCommonParams();
		params.put("operationType", OperationType.LIST_BANK_BRANCHES.getValue());
		params.put("provName", provinceNames.get(provinceIndex));
		params.put("cityName", provinces.get(provinceIndex).getCities().get(cityIndex).getName());
		params.put("bankName", banks.get(bankIndex).getName());
		params.put("bankCardNo", banks.get(bankIndex).getCode());
		request.execute(getResources().getString(R.string.service_platform), OperationType.LIST_BANK_BRANCHES.getValue(), params,ListBankBranchesRes.class);
	}
	
	public static InputText getCardNumberInput(AddDrawCashActivity activity){
		return activity.cardNumberInput;
	}
	
	public static String[] getCityNames(AddDrawCashActivity activity,int provinceIndex){
		return activity.buildCityNames(provinceIndex);
	}
	
	public static int setCityIndex(AddDrawCashActivity activity,int index){
		activity.cityIndex=index;
		return index;
	}
	
	/**
	 * Splits half the screen width 3:7 between the address wheels. On a 1080-pixel display, width
	 * becomes 540, the province wheel gets 540*3/5 = 324 and the city wheel gets 540*7/5 = 756.
	 * dpToPx(0) is 0, so nothing is subtracted.
	 */
	private void setupWheelSizes(){
		DisplayMetrics displayMetrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width=displayMetrics.widthPixels-dpToPx(0);
		width=width/2;
		ViewGroup.LayoutParams	params=provinceWheel.getLayoutParams();
		params.width=(width)*3/5;
		provinceWheel.setLayoutParams(params);
		
		params=cityWheel.getLayoutParams();
		params.width=(width)*7/5;
		cityWheel.setLayoutParams(params);
	}
	
	/**
	 * Checks run in order, and only the first failure is shown: a missing branch for a bank that
	 * needs one, then an empty number, then Validator.isBankCard. Spaces are stripped first, so
	 * "1234 5678" is checked and sent as "12345678".
	 */
	private void onSubmit(){
		String cardNumber=cardNumberInput.getText().replaceAll(" ", "");
		if("1".equals(banks.get(bankIndex).getNeedBranch())&&"".equals(branchText.getText())){
			showMessageDialog(null,getResources().getString(R.string.address_not_bank_info));
		}else if("".equals(cardNumber)){
			showMessageDialog(null,getResources().getString(R.string.card_num_empty));
		}else if(!Validator.isBankCard(cardNumber)){
			showMessageDialog(null,getResources().getString(R.string.card_num_err));
		}else{
			submitAddWithdrawCard(cardNumber);
		}
	}
	
	private void showBankSelector(){
		findViewById(R.id.bankInfoSelectL).setVisibility(View.VISIBLE);
		bankNameWheel.setVisibleItems(5);
		ArrayWheelAdapter<String> bankNamesAdapter=new ArrayWheelAdapter<String>(bankNames.toArray(new String[0]));
		bankNameWheel.setAdapter(bankNamesAdapter);
		bankNameWheel.setCurrentItem(bankIndex);
		bankNameWheel.addChangingListener(new BankWheelListener(AddDrawCashActivity.this));
	}
	
	private void showAddressSelector(){
		findViewById(R.id.addressSelectL).setVisibility(View.VISIBLE);
		provinceWheel.setVisibleItems(5);
		WheelListAdapter provincesAdapter=new WheelListAdapter(provinceNames);
		provinceWheel.setAdapter(provincesAdapter);
		provinceWheel.setCurrentItem(provinceIndex);
		provinceWheel.addChangingListener(new ProvinceWheelListener(AddDrawCashActivity.this));
		
		
		cityWheel.setVisibleItems(5);
		ArrayWheelAdapter<String> cityAdapter=new ArrayWheelAdapter<String>(buildCityNames(provinceIndex));
		cityWheel.setAdapter(cityAdapter);
		cityWheel.setCurrentItem(cityIndex);
		cityWheel.addChangingListener(new CityWheelListener(AddDrawCashActivity.this));
	}
	
	/**
	 * Adds 0.5 before truncating, which rounds non-negative values to the nearest pixel. For
	 * example, 10 dp at density 1.5 gives 15.5 and returns 15.
	 */
	public int dpToPx(float dp){ 
		Resources resources = this.getResources(); 
		DisplayMetrics dm = resources.getDisplayMetrics(); 
		dp = dp * (dm.density) + 0.5f; 
		return (int)dp; 
		} 
	
	public void showBranchSelector(){
		findViewById(R.id.bankBranchSelectL).setVisibility(View.VISIBLE);
		branchWheel.setVisibleItems(5);
		ArrayWheelAdapter<String> branchAdapter=new ArrayWheelAdapter<String>(branchNames.toArray(new String[0]));
		branchWheel.setAdapter(branchAdapter);
		branchWheel.setCurrentItem(branchIndex);
		branchWheel.addChangingListener(new BranchWheelListener(AddDrawCashActivity.this));
	}
	
	@Override
	public void onOperationResult(String action, Object result) {
		// Replies are matched by action string. Any non-success head code shows the server's
		// message and leaves the form as it is.
		dismissDialogs();
		if(OperationType.GET_WITH_DRAW_BANKAREA_INFO.getValue().equals(action)){
			WithdrawBankAreaInfo res=(WithdrawBankAreaInfo) result;
			if(res.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()){
				onBankAreaLoaded(res);
			}else{
				showMessageDialog(null,res.head.getMsg());
			}
		}else if(OperationType.LIST_BANK_BRANCHES.getValue().equals(action)){
			ListBankBranchesRes res=(ListBankBranchesRes) result;
			if(res.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()){
				onBranchesLoaded(res);
			}else{
				showMessageDialog(null,res.head.getMsg());
			}
		}else if(OperationType.ADD_WITHDRAW_CARD.getValue().equals(action)){
			DrawCashRes res=(DrawCashRes) result;
			if(res.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()){
				StaticVariable.ADD_DRAWCASH=true;
				// In mode 100 the body goes back to the caller. Otherwise DrawCashActivity starts
				// with the body and the holder's name, and this screen finishes.
				if(addNewMode==100){
					finishWithResult(res.getBody());
				}else{
					Intent intent=new Intent(this,DrawCashActivity.class);
					intent.putExtra("data", res.getBody());
					intent.putExtra("trueName", accountHolderName);
					startActivity(intent);
					finish();
				}
			}else{
				showMessageDialog(null,res.head.getMsg());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.opeanAddress:
			addressSelecting=true;
			showAddressSelector();
			break;
		case R.id.opeanBank:
			showBankSelector();
			break;
		case R.id.opeanBranchBank:
			bankBranchSelecting=true;
			// If branches are loaded but empty, the click does nothing. If they are not loaded,
			// the click only fetches them, and the reply does not open the wheel.
			if(branchesLoaded){
				if(branchNames.size()>0){
					showBranchSelector();
				}
			}else{
				requestBankBranches();
			}
			break;
		case R.id.submitBtn:
			onSubmit();
			break;
		case R.id.bankInfoOkBtn:
			findViewById(R.id.bankInfoSelectL).setVisibility(View.GONE);
			// The comparison must happen before selectedBankName is overwritten below. Only a real
			// change discards and refetches the branches, so confirming the same bank keeps the
			// chosen branch.
			if(!bankNames.get(bankIndex).equals(selectedBankName)){
				branchesLoaded=false;
				requestBankBranches();
			}
			selectedBankName=bankNames.get(bankIndex);
			bankNameText.setText(selectedBankName);
			
			if("1".equals(banks.get(bankIndex).getNeedBranch())){
				findViewById(R.id.opeanBranchBank).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.opeanBranchBank).setVisibility(View.GONE);
			}
			break;
		case R.id.bankInfoCancelBtn:
			findViewById(R.id.bankInfoSelectL).setVisibility(View.GONE);
			break;
		case R.id.bankBranchOkBtn:
			bankBranchSelecting=false;
			branchText.setText(branchNames.get(branchIndex));
			findViewById(R.id.bankBranchSelectL).setVisibility(View.GONE);
			break;
		case R.id.bankBranchCancelBtn:
			bankBranchSelecting=false;
			findViewById(R.id.bankBranchSelectL).setVisibility(View.GONE);
			break;
		case R.id.selectAddressOkBtn:
			addressSelecting=false;
			findViewById(R.id.addressSelectL).setVisibility(View.GONE);
			// The text is built the same way as in onBankAreaLoaded, so an unchanged province and
			// city compare equal and send no branch request.
			String name=provinces.get(provinceIndex).getName()+"-"+provinces.get(provinceIndex).getCities().get(cityIndex).getName();
			if(!name.equals(selectedAddress)){
				branchesLoaded=false;
				requestBankBranches();
			}
			selectedAddress=name;
			addressText.setText(selectedAddress);
			break;
		case R.id.selectAddressCancelBtn:
			addressSelecting=false;
			findViewById(R.id.addressSelectL).setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_draw_cash_activity);
        findViewById(R.id.opeanAddress).setOnClickListener(this);
        findViewById(R.id.opeanBank).setOnClickListener(this);
        findViewById(R.id.opeanBranchBank).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.bankInfoOkBtn).setOnClickListener(this);
        findViewById(R.id.bankInfoCancelBtn).setOnClickListener(this);
        findViewById(R.id.bankBranchOkBtn).setOnClickListener(this);
        findViewById(R.id.bankBranchCancelBtn).setOnClickListener(this);
        findViewById(R.id.selectAddressOkBtn).setOnClickListener(this);
        findViewById(R.id.selectAddressCancelBtn).setOnClickListener(this);
        provinceWheel=(WheelView) findViewById(R.id.selectProvince);
        cityWheel=(WheelView) findViewById(R.id.selectCity);
        bankNameWheel=(WheelView) findViewById(R.id.bankNameWhl);
        branchWheel=(WheelView) findViewById(R.id.bankBranchWhl);
        addressText=(TextView) findViewById(R.id.opeanBankAddress);
        bankNameText=(TextView) findViewById(R.id.bankName);
        branchText=(TextView) findViewById(R.id.branchBank);
        cardNumberInput=(InputText) findViewById(R.id.opeanBankCode);
        nameText=(TextView) findViewById(R.id.opeanName);
        cardNoteText=(TextView) findViewById(R.id.binaCardNote);
        accountHolderName=getIntent().getStringExtra("trueName");
        addNewMode=getIntent().getIntExtra("ADD_NEW_DRAWCSH", 0);
        nameText.setText(accountHolderName);
        cardNoteText.setText(getString(R.string.bianing_draw_card_note1)+accountHolderName+getString(R.string.bianing_draw_card_note2));
        setupWheelSizes();
        requestBankAreaInfo();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			addressSelecting=false;
			if(findViewById(R.id.addressSelectL).getVisibility()==View.VISIBLE){
				findViewById(R.id.addressSelectL).setVisibility(View.GONE);
			}else if(findViewById(R.id.bankBranchSelectL).getVisibility()==View.VISIBLE){
				bankBranchSelecting=false;
				findViewById(R.id.bankBranchSelectL).setVisibility(View.GONE);
			}else if(findViewById(R.id.bankInfoSelectL).getVisibility()==View.VISIBLE){
				findViewById(R.id.bankInfoSelectL).setVisibility(View.GONE);
			}else{
				return super.onKeyDown(keyCode, e);
			}
			
			return true;
		}
		return super.onKeyDown(keyCode, e);
	}

}
