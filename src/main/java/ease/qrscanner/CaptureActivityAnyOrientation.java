/*
 * Unchanged capture screen subclass, which the home fragment names as the scanner's capture
 * activity.
 */
package ease.qrscanner;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityAnyOrientation extends CaptureActivity {
}
