/*
 * Main menu screen of the app. On creation it registers with SysApplication and requests
 * permissions. It also copies the stored printer entry into BluetoohPrint.mac, reads two XML files
 * under the app root path into static ConstantParamElment fields, and loads two settings into
 * publicdata. Six text views act as menu buttons. The scan entry makes sure a Bluetooth printer is
 * chosen and connected before it opens CaptureActivity. When the printer is not connected it posts
 * message 5 to InputHandler, which runs checkBluooh and PrintStart; printStartCh connects and
 * polls from a thread, then reports back with message 4 (failure) or 6 (success, which opens
 * CaptureActivity). In BluetoohPrint.mac, index 0 is matched against printer model substrings and
 * index 1 is used as the Bluetooth address.
 */
package com.example.jiayin.myapplication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cncom.app.okpermission.PermissionLauncher;
import com.example.jiayin.broadcast.BluetoohPrint;
import com.example.jiayin.tools.LoadDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity2 extends AppCompatActivity{
    private int button = 0;
    /**
     * Passed as the request code by getPermission; onRequestPermissionsResult does not branch on
     * it.
     */
    private final static int REQUEST_CODE_OPEN_GPS = 1;
    private final static int REQUEST_CODE_PERMISSION_LOCATION = 2;
    /**
     * Request code for the system Bluetooth-enable prompt started in checkBluooh; onActivityResult
     * only reacts to this code.
     */
    private final static int REQUEST_CODE_ENABLE_BT = 3;
    TextView textview1;
    TextView textview2;
    TextView textview3;
    TextView textview4;
    TextView textview5;
    TextView textview6;
    /**
     * Holds the most recent toast; many handlers reassign it, so it only ever refers to the last
     * one shown.
     */
    Toast tt;
    /**
     * Created by printStartCh for each connection attempt and dismissed by the polling thread, by
     * message 4 and by the catch in PrintStart. It stays null until the first attempt.
     */
    private ProgressDialog saveProgressDialog = null;
    /**
     * Built during field initialisation, which runs on the thread that creates the activity. A
     * no-argument Handler binds to that thread's Looper, so every message posted here (4, 5, 6, 7)
     * is handled on the UI thread, even when it is sent from the polling threads.
     */
    public InputHandler mHandler = new InputHandler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Registers this activity so that SysApplication.getInstance().exit(), called by the quit
        // button, can close it.
        SysApplication.getInstance().addActivity(this);
        // The permission request is asynchronous, so onCreate continues without waiting for the
        // user's answer.
        getPermission();
        // Must run before any click handler, because every printer path reads BluetoohPrint.mac,
        // and those paths treat a null array or a null first entry as "no printer chosen".
        loadMac();
        loadConsParam();
        loadoffsetConsParam();
        // These two settings are read once, here. The textview2 handler reads "jiagexiugai" again
        // as an int on every click instead of using publicdata.printformat.
        publicdata.printformat = publicdata.getSettingString(MainActivity2.this, "jiagexiugai");
        publicdata.printprice = publicdata.getSettingInt(MainActivity2.this, "jiagedayin");
        textview1 = findViewById(R.id.textView);

        textview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown in this flow is caught below and ignored, so the click then
                // does nothing visible. The granted callback and the else branch repeat the same
                // printer logic, so a change must be made in both places.
                try {
                    // Without the camera permission, the printer flow runs only inside the granted
                    // callback after the user accepts. With the permission already granted it runs
                    // straight away in the else branch.
                    if (ContextCompat.checkSelfPermission(MainActivity2.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        new PermissionLauncher().with(MainActivity2.this).granted(() -> {
                                    // When publicdata.EN is "0" the EN dialog is shown and nothing
                                    // else happens.
                                    if (publicdata.EN.equals("0")) {
                                        EN();
                                    } else {
                                        // No stored printer: DefaultDeviceSetUtil looks for a
                                        // default device, and isSetSucess decides whether to
                                        // connect or to send the user to DeviceListActivity.
                                        if (BluetoohPrint.mac == null || BluetoohPrint.mac[0] == null) {
                                            DefaultDeviceSetUtil df = new DefaultDeviceSetUtil(MainActivity2.this, new DefaultDeviceSetUtil.DefaultDeviceSetInterface() {
                                                @Override
                                                public void isSetSucess(boolean isSet) {
                                                    // Once a device is set, message 5 starts the
                                                    // check-and-connect path if there is no helper yet,
                                                    // or if the helper exists but the device is not
                                                    // connected. Only an already connected device goes
                                                    // straight to CaptureActivity.
                                                    if (isSet) {
                                                        if(publicdata.mypHelper==null){
                                                            Message message = new Message();
                                                            message.what = 5;
                                                            mHandler.sendMessage(message);
                                                        }else {
                                                            // When it returns false, isConnectClassicBT also
                                                            // resets mypHelper.isConnected to false. This lets
                                                            // the polling loop in printStartCh wait for a fresh
                                                            // connection instead of exiting at once on an old
                                                            // true value.
                                                            if(!isConnectClassicBT(BluetoohPrint.mac[1])){
                                                                Message message = new Message();
                                                                message.what = 5;
                                                                mHandler.sendMessage(message);
                                                            }else {
                                                                Intent mainIntent_0005 = new Intent(MainActivity2.this, CaptureActivity.class);
                                                                MainActivity2.this.startActivity(mainIntent_0005);
                                                            }

                                                        }

                                                    } else {
                                                        // No default device could be set, so the user picks
                                                        // a printer by hand.
                                                        Intent intent;
                                                        intent = new Intent(MainActivity2.this, DeviceListActivity.class);
                                                        MainActivity2.this.startActivity(intent);
                                                    }
                                                }
                                            });
                                            // The scan starts before resetDefaultDevice is called;
                                            // the result comes back through isSetSucess.
                                            df.startScan();
                                            df.resetDefaultDevice();
                                        } else {
                                            // A printer is stored. With no helper object there can
                                            // be no connection, so message 5 goes through
                                            // checkBluooh and PrintStart.
                                            if(publicdata.mypHelper==null){
                                                Message message = new Message();
                                                message.what = 5;
                                                mHandler.sendMessage(message);
                                            }else {
                                                if(isConnectClassicBT(BluetoohPrint.mac[1])){
                                                    Intent mainIntent_0005 = new Intent(MainActivity2.this, CaptureActivity.class);
                                                    MainActivity2.this.startActivity(mainIntent_0005);
                                                }else {
                                                    Message message = new Message();
                                                    message.what = 5;
                                                    mHandler.sendMessage(message);
                                                }
                                            }

                                        }
                                    }
                                })
                                .denied((List<String> permissions) -> {
                                    // Denial only shows this toast; the scan flow does not
                                    // continue.
                                    Toast toast = Toast.makeText(MainActivity2.this, "摄像头权限已禁止，请打开权限!", Toast.LENGTH_LONG);
                                    toast.show();
                                })
                                .request(new String[]{Manifest.permission.CAMERA},
                                        new String[]{"相机权限说明"},
                                        new String[]{"用于扫商品条码"}
                                );

                    } else {
                        // Camera already granted: this is the same flow as the granted callback
                        // above, without the permission prompt.
                        if (publicdata.EN.equals("0")) {
                            EN();
                        } else {
                            if (BluetoohPrint.mac == null || BluetoohPrint.mac[0] == null) {
                                DefaultDeviceSetUtil df = new DefaultDeviceSetUtil(MainActivity2.this, new DefaultDeviceSetUtil.DefaultDeviceSetInterface() {
                                    @Override
                                    public void isSetSucess(boolean isSet) {
                                        if (isSet) {
                                            if(publicdata.mypHelper==null){
                                                Message message = new Message();
                                                message.what = 5;
                                                mHandler.sendMessage(message);
                                            }else {
                                                if(!isConnectClassicBT(BluetoohPrint.mac[1])){
                                                    Message message = new Message();
                                                    message.what = 5;
                                                    mHandler.sendMessage(message);
                                                }else {
                                                    Intent mainIntent_0005 = new Intent(MainActivity2.this, CaptureActivity.class);
                                                    MainActivity2.this.startActivity(mainIntent_0005);
                                                }
                                            }

                                        } else {
                                            Intent intent;
                                            intent = new Intent(MainActivity2.this, DeviceListActivity.class);
                                            MainActivity2.this.startActivity(intent);
                                        }
                                    }
                                });
                                df.startScan();
                                df.resetDefaultDevice();
                            } else {
                                if(publicdata.mypHelper==null){
                                    Message message = new Message();
                                    message.what = 5;
                                    mHandler.sendMessage(message);
                                }else {
                                    // Same result as the granted branch above with the condition
                                    // flipped: not connected sends message 5, connected opens
                                    // CaptureActivity.
                                    if(!isConnectClassicBT(BluetoohPrint.mac[1])){
                                        Message message = new Message();
                                        message.what = 5;
                                        mHandler.sendMessage(message);
                                    }else {
                                        Intent mainIntent_0005 = new Intent(MainActivity2.this, CaptureActivity.class);
                                        MainActivity2.this.startActivity(mainIntent_0005);
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {

                }

            }

        });
        textview2 = findViewById(R.id.textView2);
        textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same EN gate as the scan entry. After it, a "jiagexiugai" setting of exactly 1
                // opens MainActivity, and any other value, including a missing setting, opens
                // goodlistActivity.
                if (publicdata.EN.equals("0")) {
                    EN();
                } else {
                    if (publicdata.getSettingInt(MainActivity2.this, "jiagexiugai") == 1) {
                        Intent mainIntent_0002 = new Intent(MainActivity2.this, MainActivity.class);
                        MainActivity2.this.startActivity(mainIntent_0002);
                    } else {
                        Intent mainIntent_0001 = new Intent(MainActivity2.this, goodlistActivity.class);
                        MainActivity2.this.startActivity(mainIntent_0001);
                    }
                }
            }
        });
        textview3 = findViewById(R.id.textView3);
        textview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoadData is given get_city_data_Handler, which dismisses LoadDialog and shows a
                // toast for result codes 0, 1 and 2.
                final LoadData loaddata = new LoadData(MainActivity2.this, get_city_data_Handler);
                final EditText inputServer = new EditText(MainActivity2.this);
                final SpannableString name = new SpannableString("请输入授权码");
                inputServer.setHint(name);
                // Pre-fills the last authorisation code stored in publicdata.userName, so it can
                // be submitted again.
                if (publicdata.userName != "") {
                    inputServer.setText(publicdata.userName);
                } else {
                    inputServer.setHint(name);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity2.this).setTitle("请输入授权码下载数据").setView(inputServer);
                final Activity con=MainActivity2.this;
                // The "clear" button does not clear anything at once; it opens a second
                // confirmation dialog, and only that dialog's positive button does the work.
                builder.setNegativeButton("清空", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(con).setTitle("是否清空数据！");
                        adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The value read from saveData is passed to UplatePrintCount1
                                // before shangpinku.delete_data runs, so the count update goes out
                                // before local data is deleted.
                                String cn=saveData.read_from_database(con);
                                loaddata.UplatePrintCount1(cn);
                                shangpinku.delete_data(con);
                                tt = Toast.makeText(con, "清除数据成功!", Toast.LENGTH_LONG);
                                tt.show();

                            }

                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }

                        }).show();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input is ignored; the dialog simply closes.
                        if (!inputServer.getText().toString().equals("")) {
                            try {
                                loaddata.getSmokeData(inputServer.getText().toString());
                                // userName is stored only if getSmokeData returns without
                                // throwing, so a failing call keeps the previous code for the next
                                // pre-fill.
                                publicdata.userName = inputServer.getText().toString();
                            } catch (Exception e) {
                                tt = Toast.makeText(MainActivity2.this, "数据下载失败!", Toast.LENGTH_LONG);
                                tt.show();
                            }
                        }
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
        textview4 = findViewById(R.id.textView4);
        textview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain navigation with no precondition, unlike the scan and list entries, which
                // are gated by EN.
                Intent mainIntent_0004 = new Intent(MainActivity2.this, xinjian.class);
                MainActivity2.this.startActivity(mainIntent_0004);
            }
        });
        textview5 = findViewById(R.id.textView5);
        textview5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent_0005 = new Intent(MainActivity2.this, setlistview.class);
                MainActivity2.this.startActivity(mainIntent_0005);
            }
        });
        textview6 = findViewById(R.id.textView6);
        textview6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MainActivity2.this).setTitle("是否退出？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Quitting goes through SysApplication so that every activity registered
                        // by addActivity is closed, not just this one.
                        SysApplication.getInstance().exit();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored after the super call.
        if (requestCode != REQUEST_CODE_ENABLE_BT) return;
        if (resultCode == RESULT_OK) {
            // Bluetooth is now on, so message 5 runs checkBluooh again and, if it passes,
            // PrintStart.
            mHandler.sendEmptyMessage(5);
        } else {
            tt = Toast.makeText(MainActivity2.this, "蓝牙打开失败", Toast.LENGTH_LONG);
            tt.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are only passed to the superclass. Nothing here reacts to getPermission's
        // request being denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        finish();
    }

    /**
     * Reads constantParam.xml from the app root path. For each <constant> element, shangjia gets
     * the element's trimmed first child text and fenlei gets its "fenlei" attribute. With several
     * elements the last one wins; for example, <constant fenlei="A"> X </constant> sets shangjia
     * to "X" and fenlei to "A". A missing or malformed file is only logged, and the fields keep
     * their earlier values.
     */
    private void loadConsParam() {
        String filePath = publicdata.getSD_APPROOT_Path(this);
        filePath += "/constantParam.xml";
        File file = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(file);
            Element rootElement = document.getDocumentElement();
            NodeList nodeList = rootElement.getElementsByTagName("constant");
            if (nodeList != null) {
                int nodeListSize = nodeList.getLength();
                for (int nodeIndex = 0; nodeIndex < nodeListSize; nodeIndex++) {
                    Node node = nodeList.item(nodeIndex);
                    NamedNodeMap nodeMap = node.getAttributes();
                    // shangjia is set before the attributes are read. An element with no child
                    // node makes getFirstChild() return null, and the resulting exception lands in
                    // the silent catch below, skipping that element's fenlei and all later
                    // elements.
                    ConstantParamElment.shangjia = node.getFirstChild().getNodeValue().toString().trim();
                    for (int attrIndex = 0; attrIndex < nodeMap.getLength(); attrIndex++) {
                        Node currentAttr = nodeMap.item(attrIndex);
                        String nodeName = currentAttr.getNodeName();
                        String nodeValue = currentAttr.getNodeValue();
                        if ("fenlei".equals(nodeName)) {
                            ConstantParamElment.fenlei = nodeValue;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e){

        }
    }

    /**
     * Reads constantOffsetParam.xml from the app root path and parses the "up", "down", "left" and
     * "right" attributes of each <constant> element into the ConstantParamElment offset fields.
     * Other attributes are ignored. A missing file or bad XML is only logged.
     */
    private void loadoffsetConsParam() {
        String filePath = publicdata.getSD_APPROOT_Path(this);
        filePath += "/constantOffsetParam.xml";
        File file = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(file);
            Element rootElement = document.getDocumentElement();
            NodeList nodeList = rootElement.getElementsByTagName("constant");
            if (nodeList != null) {
                int nodeListSize = nodeList.getLength();
                for (int nodeIndex = 0; nodeIndex < nodeListSize; nodeIndex++) {
                    Node node = nodeList.item(nodeIndex);
                    NamedNodeMap nodeMap = node.getAttributes();
                    for (int attrIndex = 0; attrIndex < nodeMap.getLength(); attrIndex++) {
                        Node currentAttr = nodeMap.item(attrIndex);
                        String nodeName = currentAttr.getNodeName();
                        String nodeValue = currentAttr.getNodeValue();
                        if ("up".equals(nodeName)) {
                            // A non-numeric value makes Integer.parseInt throw. The silent final
                            // catch then ends the whole load, and any offset already assigned
                            // keeps its new value. For example, if up="3" is handled before
                            // down="x", offsetup becomes 3 and offsetdown stays unchanged.
                            ConstantParamElment.offsetup = Integer.parseInt(nodeValue);
                        } else if ("down".equals(nodeName)) {
                            ConstantParamElment.offsetdown = Integer.parseInt(nodeValue);
                        } else if ("left".equals(nodeName)) {
                            ConstantParamElment.offsetleft = Integer.parseInt(nodeValue);
                        } else if ("right".equals(nodeName)) {
                            ConstantParamElment.offsetright = Integer.parseInt(nodeValue);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e){

        }
    }

    /**
     * Stores whatever DeviceListActivity.GetPrintName returns, null included. Callers check for a
     * null array, a null entry 0 or an empty entry 1 before they use it.
     */
    private void loadMac() {
        String mac[] = DeviceListActivity.GetPrintName(this);
        BluetoohPrint.mac = mac;
    }

    /**
     * Only runs on API 23 and above. checkSelfPermission returns 0 when granted and -1 when
     * denied, so a nonzero sum means at least one of the two is missing. For example, INTERNET
     * granted (0) plus BLUETOOTH_PRIVILEGED denied (-1) gives -1, which triggers the request.
     */
    private void getPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteContactsPermission = 0;
            hasWriteContactsPermission += checkSelfPermission(Manifest.permission.INTERNET);
            hasWriteContactsPermission += checkSelfPermission(Manifest.permission.BLUETOOTH_PRIVILEGED);
            if (hasWriteContactsPermission != 0) {
                requestPermissions(
                        new String[]{Manifest.permission.BLUETOOTH_PRIVILEGED, Manifest.permission.INTERNET}, REQUEST_CODE_OPEN_GPS);
            }
        }

    }

    /**
     * Starts a printer connection and waits for it off the UI thread. It reuses
     * publicdata.mypHelper if it exists, or creates one first. Models whose entry 0 contains "DP",
     * "EP-18" or "EP-28" connect through publicdata.dt.connectDp; all others go through
     * mypHelper.start with the address. In both branches the thread watches mypHelper.isConnected
     * and posts 6 on success or 4 with arg1 -65534 on timeout. Precondition: BluetoohPrint.mac is
     * non-null with entry 0 set.
     */
    private void printStartCh() {
        if (publicdata.mypHelper != null) {
            Boolean zhuangtai = false;
            saveProgressDialog = ProgressDialog.show(MainActivity2.this, "连接打印机",
                    "正在连接打印机，请稍侯...", true);
            saveProgressDialog.show();

            // Substring match on entry 0: for example, "EP-28xx" or "ABC-DP1" go to connectDp with
            // both entries, while "XP-58" goes to mypHelper.start with the address only.
            if(BluetoohPrint.mac[0].contains("DP")||BluetoohPrint.mac[0].contains("EP-18")||BluetoohPrint.mac[0].contains("EP-28")){
                publicdata.dt.connectDp(BluetoohPrint.mac[0],BluetoohPrint.mac[1]);
            }else {
                publicdata.mypHelper.start(BluetoohPrint.mac[1]);
            }

            // Each loop pass sleeps at least 1 ms, and the loop gives up after 10000 passes, so
            // the wait lasts at least about 10 seconds. On timeout it posts 4 with arg1 -65534,
            // which InputHandler shows as the "cannot connect" warning.
            new Thread() {
                public void run() {
                    super.run();
                    int j = 0;
                    // 连接打印机花费时间，这里需要做异步处理
                    while (!publicdata.mypHelper.isConnected) {
                        try {
                            sleep(1);
                        } catch (Exception e) {
                            // If the sleep is interrupted, the thread ends without posting any
                            // message.
                            return;
                        }
                        j++;
                        if (j >= 10000) {
                            Message message = new Message();
                            message.what = 4;
                            message.arg1 = -65534;
                            mHandler.sendMessage(message);
                            return;
                        }
                    }
                    // The flag is read again after the loop. If it has turned false in the
                    // meantime, the failure message is sent instead.
                    if (publicdata.mypHelper.isConnected) {
                        saveProgressDialog.dismiss();
                        // Only this branch, with the reused helper, sets isprinting; the
                        // new-helper branch below does not.
                        publicdata.mypHelper.isprinting = true;
                        Message message = new Message();
                        message.what = 6;
                        mHandler.sendMessage(message);
                    } else {
                        saveProgressDialog.dismiss();
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = -65534;
                        mHandler.sendMessage(message);
                    }
                }
            }.start();
        } else {
            saveProgressDialog = ProgressDialog.show(MainActivity2.this, "连接打印机",
                    "正在连接打印机，请稍侯...", true);
            saveProgressDialog.show();
            // The new helper is stored in publicdata before connecting, because the polling thread
            // reads publicdata.mypHelper.isConnected.
            publicdata.mypHelper = new BluetoohPrint();
            if(BluetoohPrint.mac[0].contains("DP")||BluetoohPrint.mac[0].contains("EP-18")||BluetoohPrint.mac[0].contains("EP-28")){
                publicdata.dt.connectDp(BluetoohPrint.mac[0],BluetoohPrint.mac[1]);
            }else {
                publicdata.mypHelper.start(BluetoohPrint.mac[1]);
            }
            // Same polling as above: at least about 10 seconds, then message 4 with arg1 -65534,
            // or message 6 on success.
            new Thread() {
                public void run() {
                    super.run();
                    int j = 0;
                    // 连接打印机花费时间，这里需要做异步处理
                    while (!publicdata.mypHelper.isConnected) {
                        try {
                            sleep(1);
                        } catch (Exception e) {
                            return;
                        }
                        j++;
                        if (j >= 10000) {
                            Message message = new Message();
                            message.what = 4;
                            message.arg1 = -65534;
                            mHandler.sendMessage(message);
                            return;
                        }
                    }
                    if (publicdata.mypHelper.isConnected) {
                        saveProgressDialog.dismiss();
                        Message message = new Message();
                        message.what = 6;
                        mHandler.sendMessage(message);
                    } else {
                        saveProgressDialog.dismiss();
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = -65534;
                        mHandler.sendMessage(message);
                    }
                }
            }.start();
        }
    }

    /**
     * Entry point of message 5 after checkBluooh passes. With no stored printer it first asks
     * DefaultDeviceSetUtil for a default device and connects only if one was set; otherwise it
     * opens DeviceListActivity. With a stored printer it connects directly through printStartCh.
     */
    private void PrintStart() {
        try {
            if (BluetoohPrint.mac == null || BluetoohPrint.mac[0] == null) {
                DefaultDeviceSetUtil df = new DefaultDeviceSetUtil(MainActivity2.this, new DefaultDeviceSetUtil.DefaultDeviceSetInterface() {
                    @Override
                    public void isSetSucess(boolean isSet) {
                        if (isSet) {
                            printStartCh();
                        } else {
                            Intent intent;
                            intent = new Intent(MainActivity2.this, DeviceListActivity.class);
                            MainActivity2.this.startActivity(intent);
                        }
                    }
                });
                df.startScan();
                df.resetDefaultDevice();
            } else {
                printStartCh();
            }
        } catch (Exception e) {
            saveProgressDialog.dismiss();
        }

    }

    /**
     * Runs on the thread that handles message 5, which is the UI thread. Returns false with a
     * toast when no printer is stored or no device is bonded, and false when Bluetooth is off
     * and has just been asked for. It returns true as soon as any bonded device exists,
     * whichever device that is.
     */
    private Boolean checkBluooh() {
        if (BluetoohPrint.mac == null) {
            tt = Toast.makeText(MainActivity2.this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
            tt.show();
            return false;
        }
        if ("".equals(BluetoohPrint.mac[1])) {
            tt = Toast.makeText(MainActivity2.this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
            tt.show();
            return false;
        }
        // If the adapter is off, this asks the user to enable it and returns false. The answer
        // comes to onActivityResult, which checks again once Bluetooth is on.
        if (!BluetoohPrint.adapter.isEnabled()) {
            Intent bt_intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(bt_intent, REQUEST_CODE_ENABLE_BT);
            return false;
        }
        // 已配对设备
        Set<BluetoothDevice> pairedDevices = BluetoohPrint.adapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                return true;
            }
        } else {
            tt = Toast.makeText(MainActivity2.this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
            tt.show();
            return false;
        }
        return false;
    }

    /**
     * Shown whenever publicdata.EN is "0". The confirm button opens the phone dialer with the
     * fixed number already filled in; ACTION_DIAL does not place the call itself.
     * FLAG_ACTIVITY_NEW_TASK starts the dialer as a new task.
     */
    final void EN() {
        new AlertDialog.Builder(MainActivity2.this).setTitle("请输 入零售户许可证编号！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "10000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Result handler for LoadData. It dismisses LoadDialog for every message, unknown codes
     * included, then shows a toast for 0 (data downloaded), 1 (download error) or 2 (layout
     * downloaded). It is created at field initialisation, so it runs on the UI thread.
     */
    private Handler get_city_data_Handler = new Handler() {
        public void handleMessage(Message msg) {
            LoadDialog.dismiss();
            switch (msg.what) {
                case 0:
                    tt = Toast.makeText(MainActivity2.this, "数据下载成功!", Toast.LENGTH_LONG);
                    tt.show();
                    break;
                case 1:
                    Toast.makeText(MainActivity2.this, "对不起，获取烟草数据出错！", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    tt = Toast.makeText(MainActivity2.this, "版式下载成功!", Toast.LENGTH_LONG);
                    tt.show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Dispatches the printer flow on the UI thread: 4 is a connection result, 5 runs the Bluetooth
     * check and starts a connection, 6 reports success and opens CaptureActivity, and 7 shows a
     * "no printer found, retry" toast. Other codes are ignored.
     */
    public class InputHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    try {
                        // arg1 0 only closes the progress dialog, and -65534 (the timeout code)
                        // closes it and shows a warning. Any other arg1 leaves the dialog as it
                        // is.
                        if (msg.arg1 == 0) {
                            saveProgressDialog.dismiss();
                        } else if (msg.arg1 == -65534) {
                            saveProgressDialog.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    MainActivity2.this);
                            builder.setTitle("警告")
                                    .setIcon(R.drawable.icon_caution)
                                    .setMessage("无法连接打印机。请检查打印电源是否打开")
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                        }
                        if(publicdata.mypHelper!=null){

                        }

                    } catch (Exception e) {
                        saveProgressDialog.dismiss();
                    }
                    break;
                case 6:
                    tt = Toast.makeText(MainActivity2.this, "打印机连接成功!", Toast.LENGTH_LONG);
                    tt.show();
                    // A successful connection leads to the same scan screen as the
                    // already-connected path of the scan entry.
                    Intent mainIntent_0005 = new Intent(MainActivity2.this, CaptureActivity.class);
                    MainActivity2.this.startActivity(mainIntent_0005);
                    break;
                case 5:
                    // When checkBluooh fails on a missing printer, it has already shown its own
                    // toast, so this second toast follows it.
                    if (checkBluooh()) {
                        PrintStart();
                    } else {
                        tt = Toast.makeText(MainActivity2.this, "未找到打印机，请检查蓝牙是否打开!", Toast.LENGTH_LONG);
                        tt.show();
                    }
                    break;
                case 7:
                    tt = Toast.makeText(MainActivity2.this, "未扫描到打印机，请重试!", Toast.LENGTH_LONG);
                    tt.show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
    /**
     * Reports whether the device at this address currently has a link, by calling
     * BluetoothDevice's isConnected method through reflection. Every false result, whether from an
     * empty address, a false answer or any exception, also sets publicdata.mypHelper.isConnected
     * to false. Precondition: publicdata.mypHelper is non-null; all callers in this class check
     * that first.
     */
    final boolean isConnectClassicBT(String mac){
        if(TextUtils.isEmpty(mac)){
            publicdata.mypHelper.isConnected = false;
            return false;
        }
        BluetoothAdapter mAdapter = BluetoohPrint.adapter;
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address. That
            // exception, and any reflection failure, goes to the catch below and yields false.
            BluetoothDevice mBluetoothDevice = mAdapter.getRemoteDevice(mac);
            Boolean returnValue = false;
            // isConnected is looked up by name with no parameters, so the call fails with
            // NoSuchMethodException on any platform build that does not declare it. In that case
            // the catch returns false.
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
            returnValue = (Boolean) isConnectedMethod.invoke(mBluetoothDevice, (Object[]) null);
            if(!returnValue) {
                publicdata.mypHelper.isConnected = false;
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            publicdata.mypHelper.isConnected = false;
            return false;
        }

    }

}
