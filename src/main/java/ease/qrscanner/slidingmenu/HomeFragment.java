package ease.qrscanner.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.inthecheesefactory.thecheeselibrary.fragment.StatedFragment;

import ease.qrscanner.CaptureActivityAnyOrientation;
import ease.qrscanner.R;
import ease.qrscanner.WebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Fragment with the QR scan button; opens scanned links or EASE codes in the web activity.
 */
public class HomeFragment extends StatedFragment implements View.OnClickListener {

	//scan button
	private Button scanBtn;
	//nama format scan
	private TextView formatTxt;
	//konten scaned
	private TextView contentTxt;
	
	/**
	 * Last scan's format and content, written in onSaveInstanceState and read back in
	 * onCreateView.
	 */
	private String scanFormat;
	private String scanContent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout rl = (RelativeLayout) inflater.inflate(
				R.layout.fragment_home, container, false);

		scanBtn = rl.findViewById(R.id.scan_button);
		formatTxt = rl.findViewById(R.id.scan_format);
		contentTxt = rl.findViewById(R.id.scan_content);

		
		scanBtn.setOnClickListener(this);
		
		// The labels are refilled only when a saved format exists. On a first creation they keep
		// their layout text.
		if(savedInstanceState != null){
	         scanFormat = (String)savedInstanceState.getSerializable("scanFormat");
	         scanContent = (String)savedInstanceState.getSerializable("scanContent");

	         if(scanFormat!=null){
	        	 formatTxt.setText("FORMAT: " + scanFormat);
	        	 contentTxt.setText("CONTENT: " + scanContent);
	         }
	      }
		
		return rl;
	}
	
	public void onSaveInstanceState(Bundle savedState) {
		savedState.putSerializable("scanFormat", scanFormat);
		savedState.putSerializable("scanContent", scanContent);
	}


    public void onClick(View v){
      //respond to clicks
      if(v.getId()==R.id.scan_button){
        //scan
        IntentIntegrator scanIntegrator = new IntentIntegrator(getActivity());
        // Limits decoding to QR codes, and uses the subclass capture screen with rotation left
        // unlocked instead of a fixed orientation.
        scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        scanIntegrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
        scanIntegrator.setOrientationLocked(false);
        scanIntegrator.initiateScan();
      }
    }
    
    /**
     * parseActivityResult returns null for results that don't belong to the scan request, so other
     * activity results are ignored here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        //retrieve scan result
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        
        if (scanningResult != null) {
        	//we have a result
        	scanContent = scanningResult.getContents();
        	scanFormat = scanningResult.getFormatName();

        	// A null content means the scan produced nothing, for example when it was cancelled,
        	// and leads to the empty-scan toast below.
        	if(scanContent != null){

                Intent webIntent = new Intent(getActivity(), WebActivity.class);
                String url = null;
        		try {
        			// Only this branch updates the labels, so an accepted EASE code leaves the
        			// previous text on screen.
        			if(scanContent.startsWith("http://") || scanContent.startsWith("https://")){
        				url = scanContent;
                        formatTxt.setText("FORMAT: " + scanFormat);
                        contentTxt.setText("CONTENT: " + scanContent);
        			}else{
        				if(scanContent.startsWith("EASE")){
        					//six comma-separated fields; the fifth is the QR number, the sixth the passcode
        					String[] str = scanContent.split(",");
        					if(str.length != 6){
        						Toast toast = Toast.makeText(getActivity().getApplicationContext(),
        				                "QR Code salah!", Toast.LENGTH_LONG);
        				        toast.show();
        					}else{
                                url = getString(R.string.baseurl);
        						// The web activity gets this body as the post extra, together with
        						// the base address as the url extra.
        						String post = "qrno=" + URLEncoder.encode(str[4], "UTF-8") + "&passcode=" + URLEncoder.encode(str[5], "UTF-8");
        						Log.d("TAG", "posting qrno=" + URLEncoder.encode(str[4], "UTF-8"));
        						webIntent.putExtra("post", post);
        					}
        				}
        			}
        			
        			// url stays null for wrong-length EASE codes and for content matching neither
        			// prefix, so no activity starts.
        			if(url!=null){
                        webIntent.putExtra("url", url);
        				startActivity(webIntent);
        			}
        		} catch (UnsupportedEncodingException e) {
					Log.d("TAG", e.getMessage());
				}

        
        	}
        	else{
          	  Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                      "Pindai data kosong!", Toast.LENGTH_LONG);
                  toast.show();
    		}
        }
        
    }

}
