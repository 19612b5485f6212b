/*
 * Lets the user set how many copies the printer should print, between 1 and 99, persisted with
 * Hawk under "print_num". onCreate binds the views, then initData loads the stored count,
 * defaulting to 1, into num and shows it. Each minus or plus tap changes num by one, writes it
 * back at once and refreshes the label, or shows a toast at either limit.
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valretro.waimaibiz.R;
import com.orhanobut.hawk.Hawk;

/**
 * 打印机设置
 */
public class BluPrintSetActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.printer_num)
    TextView printerNum;

    /**
     * Kept in step with both the stored value and the label, and changed only in onClick.
     */
    private int num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blu_print_set);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText("打印机设置");
        num=Hawk.get("print_num",1);
        printerNum.setText(num+"");
    }

    @OnClick({R.id.title_back, R.id.printer_sub, R.id.printer_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.printer_sub:
                // At 1 the count is left as is and only a toast appears; from 2, a tap stores 1
                // and shows "1".
                if (num==1){
                    Toast.makeText(this, getString(R.string.不能再减啦), Toast.LENGTH_SHORT).show();
                }else {
                    num--;
                    // Saved before the label update, so leaving the screen at any point keeps the
                    // latest count.
                    Hawk.put("print_num",num);
                    printerNum.setText(num+"");
                }
                break;
            case R.id.printer_add:
                // Mirrors the lower limit: at 99 only a toast appears, while from 98 a tap stores
                // and shows 99.
                if (num==99){
                    Toast.makeText(this, getString(R.string.不能再加啦), Toast.LENGTH_SHORT).show();
                }else {
                    num++;
                    Hawk.put("print_num",num);
                    printerNum.setText(num+"");
                }
                break;
        }
    }

}
