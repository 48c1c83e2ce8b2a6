/*
 * Edits the master server address, the master port and the HTTP base address. Each field is filled
 * from PrefsHelper, and a built-in default is used when nothing has been stored. The button
 * actions are handled by separate listener classes that receive this activity.
 */
package com.renvofen.seebaby;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.api.request.HttpUtil;
import com.elraro.util.PrefsHelper;

public class ServerAddrSetActivity extends Activity {
	
	EditText masterIpInput;
	EditText masterPortInput;
	EditText httpAddrInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_addr_set);
		
		masterIpInput = (EditText) findViewById(R.id.userNameText);
		masterPortInput = (EditText) findViewById(R.id.passwordText);
		httpAddrInput = (EditText) findViewById(R.id.urlText);
		
		((Button) findViewById(R.id.begainBtn)).setOnClickListener(new ServerAddrNoopClickListener(this));
		((Button) findViewById(R.id.setLogo_view)).setOnClickListener(new FillDefaultAddrClickListener(this));
		
		PrefsHelper prefsHelper = new PrefsHelper(this);
		
		// An empty stored address falls back to a fixed default.
		String addr = prefsHelper.getString("master_ip");
		if(TextUtils.isEmpty(addr))
			addr="192.168.1.189";
		masterIpInput.setText(addr);
		
		int port = prefsHelper.getInt("master_port");
		// A port of zero or below, as when none has been stored, is replaced by the default port.
		if(port<=0)
			port=8006;
		masterPortInput.setText(""+port);
		
		addr = prefsHelper.getString("http_addr");
		// Falls back to HttpUtil.baseUrl when no HTTP address is stored.
		if(TextUtils.isEmpty(addr))
			addr=HttpUtil.baseUrl;
		
		httpAddrInput.setText(addr);
		
		findViewById(R.id.cancelBtn).setOnClickListener(new ServerAddrCancelClickListener(this));
		findViewById(R.id.logBtn).setOnClickListener(new SaveServerAddrClickListener(this));
		findViewById(R.id.deleteLog_view).setOnClickListener(new ResetServerAddrClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
