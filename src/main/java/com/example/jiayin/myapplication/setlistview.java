/*
 * Shows the settings screen as a ListView of ten icon, label and value rows, and turns each tapped
 * row into an action. list_init reads stored settings, builds the rows into list, wraps them in
 * MyAdapter and attaches onItemClickListener. The click handler dispatches on row position, so the
 * order of rows built in list_init must match its position branches. Choice dialogs write the
 * setting through publicdata and then call list_init again so the value column is redrawn. Offset
 * edits go into ConstantParamElment's static fields and are saved by updatexml, while account
 * cancellation rewrites username.xml through updateNxml before closing the app's screens.
 */
package com.example.jiayin.myapplication;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.allenliu.versionchecklib.core.VersionParams;
import com.cncom.app.okpermission.PermissionLauncher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class setlistview extends AppCompatActivity {
    /**
     * Row data shared with MyAdapter: each map holds imageItem (a drawable id), keyItem (the
     * label) and valueItem (the text shown on the right).
     */
    private List<Map<String, Object>> list = null;
    private MyAdapter ma;

    private static final String TAG = "settingActivity";
    private Button btback;//返回按钮
    private ListView list1;

    /**
     * Sets the layout, registers with SysApplication, wires the back button and then fills the
     * list; list1 must be looked up before list_init, which sets its adapter.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);
        SysApplication.getInstance().addActivity(this);
        //返回
        btback = (Button) findViewById(R.id.btBack);
        btback.setOnClickListener(btclick);

        list1 = (ListView) findViewById(R.id.listView1);
        list_init();
    }

    //初始化
    private void list_init() {
        try {
            // A new list is created on every call, so calling again after a setting change
            // replaces the ten rows instead of appending ten more.
            list = new ArrayList<Map<String, Object>>();
            Map<String, Object> map = new HashMap<String, Object>();
            int[] photo = {
                    R.drawable.print,
                    R.drawable.file,
                    R.drawable.file,
                    R.drawable.icon_person,
                    R.drawable.liebiao,
                    R.drawable.icon_person,//用户协议
                    R.drawable.icon_person,//隐私政策
                    R.drawable.print,//偏移量设置
                    R.drawable.accountcancle,
                    R.drawable.icon_person, // 图标与下面的名称按相同下标对应
            };
            String[] name = {"打印机设置", "版式选择", "是否打印价格", "联系我们", "意见反馈", "用户协议", "隐私政策", "偏移量设置", "注销账号", "版本号"}; //name[i]是photo[i]对应项目的名字

            // The stored printer name becomes row 0's value as it is.
            String printname = publicdata.getSettingString(setlistview.this, "printername");//打印机名称
            map = new HashMap<String, Object>();
            map.put("imageItem", photo[0]);
            map.put("keyItem", name[0]);
            map.put("valueItem", printname);

            list.add(map);

            // Only the value 1 maps to the cigarette label text; 0, a negative value or any other
            // number shows the ordinary goods label.
            int jiagexiugai = publicdata.getSettingInt(this, "jiagexiugai");
            String jiagexiugaili = "普通商品价签";
            if (jiagexiugai == 1) jiagexiugaili = "卷烟价签";
            map = new HashMap<String, Object>();
            map.put("imageItem", photo[1]);
            map.put("keyItem", name[1]);
            map.put("valueItem", jiagexiugaili);

            list.add(map);

            // Same rule for price printing: 1 shows that prices are printed, and anything else
            // shows that they are not.
            int printprice = publicdata.getSettingInt(this, "jiagedayin");
            String jiagedayinis = "不打印价格";
            if (printprice == 1) jiagedayinis = "打印价格";

            map = new HashMap<String, Object>();
            map.put("imageItem", photo[2]);
            map.put("keyItem", name[2]);
            map.put("valueItem", jiagedayinis);

            list.add(map);
            //增加电话
            map = new HashMap<String, Object>();
            map.put("imageItem", photo[3]);
            map.put("keyItem", name[3]);
            map.put("valueItem", "12345678900");//联系电话

            list.add(map);
            //增加意见反馈
            map = new HashMap<String, Object>();
            map.put("imageItem", photo[4]);
            map.put("keyItem", name[4]);
            // Rows without a live value still get fixed text, which keeps valueItem non-null;
            // getView calls toString on it and would throw on null.
            map.put("valueItem", " ");//意见反馈


            list.add(map);

            map = new HashMap<String, Object>();
            map.put("imageItem", photo[5]);
            map.put("keyItem", name[5]);
            map.put("valueItem", " ");//"用户协议"


            list.add(map);

            map = new HashMap<String, Object>();
            map.put("imageItem", photo[6]);
            map.put("keyItem", name[6]);
            map.put("valueItem", " ");//"隐私政策"


            list.add(map);

            map = new HashMap<String, Object>();
            map.put("imageItem", photo[7]);
            map.put("keyItem", name[7]);
            map.put("valueItem", " ");//标签偏移量设置"


            list.add(map);

            map = new HashMap<String, Object>();
            map.put("imageItem", photo[8]);
            map.put("keyItem", name[8]);
            map.put("valueItem", "");//注销账号


            list.add(map);

            map = new HashMap<String, Object>();
            map.put("imageItem", photo[9]);
            map.put("keyItem", name[9]);
            map.put("valueItem", "V2.1.5");//版本号


            list.add(map);
            // A fresh adapter over the fresh list is set each time, which is how a changed setting
            // reaches the screen.
            ma = new MyAdapter(this, list);
            list1.setAdapter(ma);

            list1.setOnItemClickListener(onItemClickListener);
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches on the tapped row's position, which is the row's index in list_init: 0 printer, 1
     * layout, 2 price printing, 4 feedback, 5 user agreement, 6 privacy policy, 7 offsets, 8
     * account cancellation. Rows 3 and 9 match no branch, so tapping them does nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EditText et = new EditText(setlistview.this);
            try {
                if (position == 0) {
                    getPermission();//获取权限
                } else if (position == 1) {
                    int kouhuodaxiao = publicdata.getSettingInt(setlistview.this, "jiagexiugai");//当前版式

                    // A negative stored value is written back as 0 and used as the preselected
                    // entry, so the dialog always opens with an item checked.
                    if (kouhuodaxiao < 0) {
                        publicdata.setSettingInt(setlistview.this, "jiagexiugai", 0);
                        kouhuodaxiao = 0;
                    }

                    new AlertDialog.Builder(setlistview.this).setTitle("请选择").setIcon(R.drawable.dialog_info).   //对话框图标
                            setSingleChoiceItems(new String[]{"单击选择商品版式", "卷烟价签"}, kouhuodaxiao,   //当前选中项
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both choices save which (0 or 1) and call list_init so row
                                    // 1's text updates; only choice 0 also opens
                                    // ModuleListActivity.
                                    if (which == 0) {//选择商品版式
                                        publicdata.setSettingInt(setlistview.this, "jiagexiugai", which);
                                        list_init();
                                        dialog.dismiss();  //关闭alertDialog
                                        Intent intent = new Intent(setlistview.this, ModuleListActivity.class);
                                        startActivity(intent);
                                    } else {//卷烟价签
                                        publicdata.setSettingInt(setlistview.this, "jiagexiugai", which);
                                        list_init();
                                        dialog.dismiss();  //关闭alertDialog
                                    }
                                }
                            }
                    ).setNegativeButton("取消", null).show();
                } else if (position == 2) {
                    int kouhuodaxiao = publicdata.getSettingInt(setlistview.this, "jiagedayin");//是否打印价格

                    // Same clamp as row 1: a negative value becomes 0, both in storage and as the
                    // preselected entry.
                    if (kouhuodaxiao < 0) {
                        publicdata.setSettingInt(setlistview.this, "jiagedayin", 0);
                        kouhuodaxiao = 0;
                    }

                    new AlertDialog.Builder(setlistview.this).setTitle("请选择").setIcon(R.drawable.dialog_info).   //对话框图标
                            setSingleChoiceItems(new String[]{"不打印价格", "打印价格"}, kouhuodaxiao,   //当前选中项
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The choice is saved to settings and also copied into
                                    // publicdata.printprice, so code reading that static field
                                    // sees it without reading settings again.
                                    publicdata.setSettingInt(setlistview.this, "jiagedayin", which);
                                    publicdata.printprice=which;
                                    list_init();
                                    dialog.dismiss();  //关闭alertDialog
                                }
                            }
                    ).setNegativeButton("取消", null).show();

                } else if (position == 4) {//意见反馈
                    Intent intent = new Intent(setlistview.this, FeedBackActivity.class);
                    startActivity(intent);
                } else if (position == 5) {//用户协议

                    Intent intent = new Intent(setlistview.this, ProtocalDetailActivity.class);
                    // Rows 5 and 6 open the same detail screen and differ only in the type extra:
                    // 1 for row 5, 2 for row 6.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (position == 6) {//隐私政策
                    Intent intent = new Intent(setlistview.this, ProtocalDetailActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (position == 7) {//打印标签偏移量
                    //设置偏移量
                    View view1 = LayoutInflater.from(setlistview.this).inflate(R.layout.dialog_offset, null);
                    EditText edit_up = view1.findViewById(R.id.edit_up);
                    EditText edit_down = view1.findViewById(R.id.edit_down);
                    EditText edit_left = view1.findViewById(R.id.edit_left);
                    EditText edit_right = view1.findViewById(R.id.edit_right);
                    // Offsets are held multiplied by 8 and shown divided by 8 with integer
                    // division: a stored 24 shows as 3, and a stored 20 shows as 2.
                    edit_up.setText(String.valueOf(ConstantParamElment.offsetup / 8));
                    edit_down.setText(String.valueOf(ConstantParamElment.offsetdown / 8));
                    edit_left.setText(String.valueOf(ConstantParamElment.offsetleft / 8));
                    edit_right.setText(String.valueOf(ConstantParamElment.offsetright / 8));
                    new AlertDialog.Builder(setlistview.this)
                            .setTitle("请输入新的内容")
                            .setView(view1)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        // Each input is multiplied back by 8, so entering 3 stores
                                        // 24. An empty or non-numeric field throws
                                        // NumberFormatException, which is caught below. Because
                                        // all four parses come before any assignment, the offsets
                                        // then stay unchanged.
                                        int offsetup0 = Integer.parseInt(edit_up.getText().toString()) * 8;
                                        int offsetdown0 = Integer.parseInt(edit_down.getText().toString()) * 8;
                                        int offsetleft0 = Integer.parseInt(edit_left.getText().toString()) * 8;
                                        int offsetright0 = Integer.parseInt(edit_right.getText().toString()) * 8;

                                        // The file is rewritten only when at least one offset
                                        // differs; a stored 20 shown as 2 and confirmed unchanged
                                        // becomes 16, which counts as a change.
                                        if (offsetup0 != ConstantParamElment.offsetup || offsetdown0 != ConstantParamElment.offsetdown || offsetleft0 != ConstantParamElment.offsetleft || offsetright0 != ConstantParamElment.offsetright) {
                                            ConstantParamElment.offsetup = offsetup0;
                                            ConstantParamElment.offsetdown = offsetdown0;
                                            ConstantParamElment.offsetleft = offsetleft0;
                                            ConstantParamElment.offsetright = offsetright0;
                                            // The static fields are assigned first because
                                            // updatexml reads them to build the file.
                                            updatexml();
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            })
                            .show();
                } else if (position == 8) {//注销账号
                    new AlertDialog.Builder(setlistview.this).setTitle("是否注销账号").setMessage("你在本APP的留存信息将被清空、包括打印的商品信息、默认打印机信息、用户名、及其它信息")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only on confirm; the user file is cleared before the
                                    // app's screens are closed, and cancel leaves everything as it
                                    // was.
                                    updateNxml();
                                    SysApplication.getInstance().exit();//关闭所有界面
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Builds a version-check request with a downloading dialog and notification, no silent
     * download and no failure dialog, then passes it to AllenChecker. DemoService, the service set
     * on the builder, is stopped before the new check starts. The static fields on
     * CustomVersionDialogActivity are set before startVersionCheck runs.
     */
    public void up() {
        VersionParams.Builder builder = new VersionParams.Builder()
                .setRequestUrl("http://www.baidu.com")
                .setService(DemoService.class);
        stopService(new Intent(this, DemoService.class));
        CustomVersionDialogActivity.customVersionDialogIndex = 3;//设置自定义样式
        builder.setCustomDownloadActivityClass(VersionDialogActivity.class);
        CustomVersionDialogActivity.isCustomDownloading = false;//自定义文件，下载中界面
        builder.setCustomDownloadActivityClass(VersionDialogActivity.class);
        CustomVersionDialogActivity.isForceUpdate = false;//提前设置为false
        builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);

        //不静默下载
        builder.setSilentDownload(false);
        builder.setForceRedownload(false);
        builder.setOnlyDownload(false);//不只下载
        //显示通知栏
        builder.setShowNotification(true);
        builder.setShowDownloadingDialog(true);//显示下载中dialog
        //下载失败后不显示失败dialog
        builder.setShowDownLoadFailDialog(false);
        AllenChecker.startVersionCheck(setlistview.this, builder.build());
    }

    //listview的自定义适配器
    private class MyAdapter extends BaseAdapter {
        /**
         * Refers to the list object passed at construction; list_init builds a new list and a new
         * adapter rather than changing this one.
         */
        List<Map<String, Object>> list = null;
        /**
         * A single holder field reused across getView calls; it only describes the row currently
         * being bound.
         */
        private ViewHolder holder;
        private LayoutInflater mInflater;

        MyAdapter(Context context, List<Map<String, Object>> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row map; the click handler works from
            // the position directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means there is no recycled row, so one is inflated, its three
            // views are looked up once and stored in a holder tag. Recycled rows reuse that tag
            // and skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.setting_listitem,
                        null);
                holder.img_icon = (ImageView) convertView
                        .findViewById(R.id.img_icon);
                holder.keys = (TextView) convertView.findViewById(R.id.tvkey);
                holder.values = (TextView) convertView
                        .findViewById(R.id.tvvalue);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // imageItem must be an Integer drawable id, and keyItem and valueItem must be
            // non-null; otherwise the cast or the toString call throws.
            holder.img_icon.setImageResource((Integer) list.get(position).get(
                    "imageItem"));
            holder.keys.setText(list.get(position).get("keyItem").toString());

            holder.values.setText(list.get(position).get("valueItem")
                    .toString());

            return convertView;
        }

        public final class ViewHolder {
            public ImageView img_icon;
            public TextView keys;
            public TextView values;
        }
    }

    //点击返回
    private View.OnClickListener btclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check means this listener only finishes the activity when it is attached to
            // btBack.
            if (v.getId() == R.id.btBack) finish();//finish()结束当前Activity界面

        }
    };

    /**
     * Opens the printer device list once location permission is granted; below API 23 permissions
     * are granted at install, so the list opens at once.
     */
    @TargetApi(23)
    private void getPermission() {
        //判断是否6.0以上，是则检测权限
        if (Build.VERSION.SDK_INT >= 23) {
            // checkSelfPermission returns 0 when a permission is granted and -1 when it is denied,
            // so the sum is 0 only if all three are granted. For example, one denial gives 0 + 0 -
            // 1 = -1, which triggers the request.
            int permissionCheck = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    + this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    + this.checkSelfPermission(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
            if (permissionCheck != 0) {

                // On grant the device list opens, the same as the already-granted path; on denial
                // only a toast is shown and the list is not opened.
                new PermissionLauncher().with(this)
                        .granted(() -> {
                            startActivity(new Intent(this, DeviceListActivity.class));
                        })
                        .denied(list -> {
                            Toast.makeText(this, "位置权限已禁止，请打开权限!", Toast.LENGTH_LONG).show();
                        })
                        .request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS},
                                new String[]{"位置信息权限说明"}, new String[]{"用于搜索打印机,连接打印机场景使用"});
            } else {
                startActivity(new Intent(this, DeviceListActivity.class));
            }

        } else {
            startActivity(new Intent(this, DeviceListActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Replaces username.xml under the app root with a root element holding empty userphone and
     * username elements, which leaves both values blank.
     */
    public void updateNxml() {
        String xmlpath = publicdata.getSD_APPROOT_Path(this) + "/username.xml"; // 得到sd卡文件路径
        File f = new File(xmlpath);
        //删除旧文件后重新生成
        if (f.exists()) {
            // Because the old file is deleted before the stream is opened, a failure to open the
            // stream leaves no file at all.
            f.delete();
        }
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(xmlpath)));
            if (out != null) {

                out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
                out.write("<root>\n");

                out.write("<userphone>");
                out.write("" + "");
                out.write("</userphone>\n");

                //用户名
                out.write("<username>");
                out.write("" + "");//
                out.write("</username>\n");
                out.write("</root>\n");
            }// end if
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The writer is closed in finally, so buffered text is flushed and the file handle
            // released even if a write throws; a failure while closing is only printed.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the four offsets, in their stored multiplied-by-8 units, as attributes of one
     * constant element in constantOffsetParam.xml; for example, an entered 3 for up is written as
     * up="24".
     */
    public void updatexml() {
        String xmlpath = publicdata.getSD_APPROOT_Path(this) + "/constantOffsetParam.xml"; // 得到sd卡文件路径
        File f = new File(xmlpath);
        //删除旧文件后重新生成
        if (f.exists()) {
            f.delete();
        }
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(xmlpath)));
            if (out != null) {

                out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
                out.write("<root>\n");

                out.write("<constant up=\"" + ConstantParamElment.offsetup + "\"  down=\"" + ConstantParamElment.offsetdown + "\"  left=\"" + ConstantParamElment.offsetleft + "\" right=\"" + ConstantParamElment.offsetright + "\" >");
                out.write("</constant>\n");

                out.write("</root>\n");
            }// end if
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
