package com.example.haidaizhuan;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int backgro=0x7f020000;
        public static final int backgroo=0x7f020001;
        public static final int background=0x7f020002;
        public static final int ffffff=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int orange=0x7f020005;
        public static final int qundaicai=0x7f020006;
        public static final int tubiao=0x7f020007;
        public static final int tubiao_push=0x7f020008;
        public static final int xiaomai_1=0x7f020009;
    }
    public static final class id {
        public static final int QB10=0x7f080011;
        public static final int QB20=0x7f080013;
        public static final int QB5=0x7f08000f;
        public static final int action_settings=0x7f08001a;
        public static final int adView=0x7f08000b;
        public static final int channel_shielded=0x7f08000a;
        public static final int chongzi_zhanghao=0x7f080015;
        public static final int duihuandanwei=0x7f08000c;
        public static final int entry=0x7f080019;
        public static final int guanyu=0x7f080008;
        public static final int haidai1=0x7f080002;
        public static final int haidai2=0x7f080003;
        public static final int haidai3=0x7f080004;
        public static final int haidai4=0x7f080005;
        public static final int haidai5=0x7f080006;
        public static final int haidai6=0x7f080007;
        public static final int jifenduihuan=0x7f080009;
        public static final int main=0x7f080000;
        public static final int mainid=0x7f080017;
        public static final int nixuanzduihuan=0x7f080014;
        public static final int quedingduihuan=0x7f080016;
        public static final int tishi=0x7f08000d;
        public static final int wodehaidai=0x7f080001;
        public static final int xiaomaijifen=0x7f080018;
        public static final int zfb10=0x7f080010;
        public static final int zfb20=0x7f080012;
        public static final int zfb5=0x7f08000e;
    }
    public static final class layout {
        public static final int activity=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int adviewxml=0x7f030002;
        public static final int duihuan=0x7f030003;
        public static final int xiaomai_xml=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int YOUYOU=0x7f060017;
        public static final int _1000haidai_1yuan_=0x7f06000e;
        public static final int action_settings=0x7f060001;
        public static final int aduu=0x7f060022;
        public static final int airad=0x7f060018;
        public static final int app_name=0x7f060000;
        public static final int appjoy=0x7f060016;
        public static final int dianjin=0x7f060012;
        public static final int guan_yu=0x7f06000d;
        public static final int guanyu=0x7f060021;
        public static final int haidai5qu_=0x7f06001e;
        public static final int haidai6qu=0x7f060020;
        public static final int haidai_1qu=0x7f06001a;
        public static final int haidai_2qu=0x7f06001b;
        public static final int haidai_3qu=0x7f06001c;
        public static final int haidai_4qu=0x7f06001d;
        public static final int haidai_baqu=0x7f06000b;
        public static final int haidai_erqu=0x7f060005;
        public static final int haidai_liuqu=0x7f060009;
        public static final int haidai_qiqu=0x7f06000a;
        public static final int haidai_sanqu=0x7f060006;
        public static final int haidai_shiqu=0x7f060007;
        public static final int haidai_wuqu=0x7f060008;
        public static final int haidai_yiqu=0x7f060004;
        public static final int haidaibao=0x7f06001f;
        public static final int hello_world=0x7f060002;
        public static final int jifen_duihuan=0x7f06000c;
        public static final int juzi=0x7f060019;
        public static final int midi=0x7f060014;
        public static final int my_haidai=0x7f060003;
        public static final int qumi=0x7f060011;
        public static final int wanpu=0x7f06000f;
        public static final int xiaomai=0x7f060010;
        public static final int yijifen=0x7f060013;
        public static final int youmi=0x7f060015;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050001;
        public static final int AppTheme=0x7f050002;
        public static final int NoTitle=0x7f050000;
    }
}
