/*
 * Shows one section of a set of rental terms, chosen by the "key" string extra of the Intent that
 * started the activity. initLayout inflates the layout, finds the title, body and back views,
 * reads the extra and, when it is present and non-empty, passes it to showSection. showSection
 * matches the key exactly against a fixed list of section headings and writes that heading and its
 * literal body text into the two TextViews. The only user action handled is a tap on the back
 * area, which closes the activity; the other lifecycle hooks are empty.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririnia.runpig.R;

public class All_Message extends BaseActivity {
    /**
     * Back area at the top of the screen; it is registered with this activity as its click
     * listener, so taps end up in onClick.
     */
    private RelativeLayout backLayout;
    /**
     * Intent that started this activity, kept from getIntent() in initLayout. It is a separate
     * field from the parameter of the same name in handleIntent, which this class never stores.
     */
    private Intent intent;
    /**
     * Section key from the launching Intent; null when the extra was not supplied, and only read
     * during initLayout.
     */
    private String key;
    /**
     * Views filled by showSection: titleText takes the bare heading, contentText takes the heading
     * as its first line followed by the section body.
     */
    private TextView contentText,titleText;

    /**
     * Left empty, so an Intent handed to this hook does not change which section is shown. The key
     * is read only once, in initLayout, from getIntent().
     */
    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        // Must run before the findViewById calls below; without an inflated layout those lookups
        // return null and the setOnClickListener call would throw.
        setContentView(R.layout.all_message);
        contentText=(TextView)findViewById(R.id.message);
        titleText=(TextView)findViewById(R.id.title_text);
        backLayout= (RelativeLayout) findViewById(R.id.back_layout);
        // Passing this makes the activity the listener, which works only because its type
        // implements View.OnClickListener; the tap is then routed through the switch in onClick.
        backLayout.setOnClickListener(this);
        intent=getIntent();
        // getStringExtra returns null when the Intent carries no "key" extra, which is why the
        // check below tests for null before calling equals.
        key=intent.getStringExtra("key");
        // the "key" extra selects which section of the terms is shown
        if(key!=null && !key.equals("")){
            // Reached only for a non-null, non-empty key, so showSection can call equals on its
            // argument without a null check. With no key, or an empty one, both TextViews keep
            // whatever text the layout gives them.
            showSection(key);
        }
    }
    /**
     * Picks the section by comparing s with each heading in turn using String.equals, so the match
     * is exact: case, spacing and full-width characters must all agree. The checks are separate if
     * statements rather than else-if, so every comparison runs, but because the headings differ at
     * most one branch sets the text. A key that matches no heading leaves both views unchanged.
     * Each branch sets the title to the same string it tested, then the body text.
     */
    private void showSection(String s){
        if(s.equals("服务时间")){
            titleText.setText("服务时间");
            // The body is one long concatenation of string literals. "\n" breaks lines and "\t"
            // indents within a single TextView, so the on-screen layout depends on these escape
            // characters rather than on separate views.
            contentText.setText("服务时间\n" +
                            "1.\t客服中心（400 0000 000）：24小时\n" +
                            "2.\t门店：\n" +
                            " \t(1)　城东店   非24小时店 08:00-20:00\n" +
                            " \t(2)　城西店   非24小时店 08:00-20:00\n" +
                            "3.\t其他服务点：\n" +
                            " \t包含后期加盟店及加盟商\n" +
                            "4.\t送车上门/上门取车：08:00-20:00\n" +
                            " \t注：节假日期间，上门服务时间可能调整，敬请留意可预订时间。"

            );
        }
        // The column-like alignment here is made only of literal spaces and tabs, so how it lines
        // up depends on the TextView's font and width; nothing in the code measures or pads it.
        if(s.equals("产品类型")){
            titleText.setText("产品类型");
            contentText.setText("产品类型\n" +
                            "我们向您提供的短租自驾服务，您可以视用车需求选择适合的产品：\t\t\n" +
                            "项目                                                                                     1 普通产品（燃油车，新能源电动汽车） \n" +
                            "付款时间：取车时付全款   \n" +
                            "最租限制：短1天（不满1天视为1天）  \n" +
                            "提前还车：多付金额不退   \n" +
                            "行驶里程：不限里程          \n" +
                            "2 周租/月租产品（燃油车，新能源电动汽车） \n" +
                            "付款时间：取车时付全款  \n" +
                            "最租限制：周租最短7天（含），最长28天（含）月租30天（含）起  \n" +
                            "提前还车：多付金额不退  \n" +
                            "行驶里程：不限里程                                   \n" +
                            "3 时租产品（新能源电动汽车） \n" +
                            "付款时间：取车时付全款   \n" +
                            "最租限制：时租最短1小时起（不满1小时视为1小时）  \n" +
                            "提前还车：多付金额不退     \n" +
                            "行驶里程：根据电量决定\t\n" +
                            "4 充电产品（新能源电动汽车）  \n" +
                            "付款时间：取车时付全款   \n" +
                            "最租限制：最短1小时起充（不满1小时视为1小时）  \n" +
                            "提前还车：多付金额不退\n" +
                            "\n" +
                            "提示：为预留车辆，部分紧缺产品（如节假日订单）或特价产品，预订时需一次性预付车辆租赁费、门店服务费，敬请留意。\n" +
                            "可选服务\n" +
                            "快驰出行APP为您提供以下可选服务，只要您在预订时提出需求，就能轻松享受各项便利。\n" +
                            "1.送车上门服务：\n" +
                            "　我们可将车辆送至您指定的地点，为您现场办理租车手续。\n" +
                            "　(1)　各城市送车上门范围请在首页选择城市查看或向客服中心查询；\n" +
                            "　(2)　此项服务仅在8:00-20:00提供，为满足您的需求，请务必提前4个工作小时（工作时间  08:00-20:00）预订；\n" +
                            "　(3)　订单提交后，您需支付一定金额的预付款；成功预订后如因您的缘故取消订单，预付款不退。\n" +
                            "2.上门取车服务：\n" +
                            "　租期结束，我们可到您指定的地点取回车辆，为您现场办理还车手续。\n" +
                            "　(1)　各城市上门取车的具体范围请在首页选择城市查看或向客服中心查询；\n" +
                            "　(2)　此项服务仅在8:00-20:00提供，为满足您的需求，请务必提前4个工作小时（工作时间 08:00-20:00）预订；\n" +
                            "　(3)　为合理判断车辆损伤、维护您的权益，如车辆在使用过程中出现事故或故障，请将车辆归还到门店。\n" +
                            "3.同城异店还车服务：\n" +
                            "　快驰出行APP提供同一公司同城异店还车服务，只要您事先预订，就能轻松在同城其他门店归还车辆。\n" +
                            "　为方便您还车，同时不影响下一位客户的既定行程，请您在预订时预订该服务或在预计还车前提前预订：如还车时间在8:00-20:00，请您提前2小时预订；如还车时间在8:00-20:00之外，请您尽早致电400 0000 000，我们将尽力满足您的需求。\n" +
                            ""
            );
        }
        // Like every branch, this one sets both views. The title repeats the key exactly and the
        // body opens with the same heading on its own line.
        if(s.equals("待租车况")){
            titleText.setText("待租车况");
            contentText.setText("待租车况\n" +
                            "我们竭诚为您提供安全、舒适、整洁的车辆：\n" +
                            "1. 如无特殊情况，出车时油箱多少油，多少电；还车时油箱多少油，多少电；\n" +
                            "2. 车辆定期保养检修及安全检查，无重大事故及安全隐患；\n" +
                            "3. 车身外观、内饰、性能：\n" +
                            "　(1)　车身清洁，内饰干净、无破损；\n" +
                            "　(2)　轮胎完好，无鼓包，胎面无明显偏磨；\n" +
                            "　(3)　备胎、灭火器、故障警示牌、随车工具等齐全完好；\n" +
                            "　(4)　行驶本、保单复印件、交强险标、年检标志等齐全并有效放置、粘贴；\n" +
                            "　(5)　车辆性能（灯光、仪表、空调、玻璃水、电瓶等）正常。"
            );
        }
        // Long multi-part section. The full-width spaces and the letter and number markers in the
        // literals give it its nesting, since the TextView applies no list formatting of its own.
        if(s.equals("租车资格")){
            titleText.setText("租车资格");
            contentText.setText("租车资格\n" +
                            "租车前，请确认您满足以下条件、持有以下证件：\n" +
                            "1. 年龄要求：年满18周岁\n" +
                            "2. 证件要求：\n" +
                            "　A. 首次取车时，请出示以下证件的原件：\n" +
                            "　　 (1)　本人的有效身份证件\n" +
                            "　　　　 a)\t境内客户：二代身份证\n" +
                            "　　　　 b)\t港澳客户：港澳居民来往内地通行证（回乡证）\n" +
                            "　　　　 c)\t台湾客户：大陆通行证（台胞证）\n" +
                            "　　　　 d)\t外籍客户：护照，签证/居住证\n" +
                            "　　 (2)　本人国内有效驾驶证\n" +
                            "　　 (3)　有效信用卡（本人）\n" +
                            "　　　　 a) 有效信用卡指有效期内的中国国内银行发行的信用卡，或国外银行发行的带有VISA、Master、JCB标志的有\n" +
                            "　　　　　　磁条外卡；\n" +
                            "　　　　 b) 在您本人有信用卡并且信用额度足够时，可租所有车型；\n" +
                            "　　　　 c) 如您本人无信用卡，可通过持有信用卡的亲友进行担保 ，可租所有车型 。\n" +
                            "　　 (4)　其他说明：\n" +
                            "　　　　 a) 因违章等后续处理需要，以上证件，有效期须至少超过当次租期的一个月以上；\n" +
                            "　　　　 b) 身份证件须通过公安局等相关机构验证，且验证结果与客户身份、头像一致；\n" +
                            "　　　　 c) 中国大陆客户，请持国内信用卡租车。\n" +
                            "　B.自第二次租车开始，您仅需出示驾照原件即可，无需再提供身份证件；\n" +
                            "信用卡担保\n" +
                            "如果您没有符合要求的信用卡，可请亲友为您提供担保，担保人对您在租车期间所产生的一切费用及责任承担无限连带责任。\n" +
                            "1. 担保人需持有足够信用额度的有效信用卡代您刷取租车预授权或押金，并需携带有效身份证原件和您一起在《租车服务合同》上签字；\n" +
                            "2. 每位担保人每次仅限担保1台车辆；\n" +
                            "3. 在您归还车辆之前，担保人自己不能租用车辆，也不能再次为他人提供担保。\n" +
                            "数量限制\n" +
                            "每位客户每次限租1辆，即在您归还所租车辆之前，不能再租用其他车辆，也不能为其他人担保租车。"
            );
        }
        // The amounts in this text are part of the string only; no field or method in this class
        // computes or checks them.
        if(s.equals("保险责任")){
            titleText.setText("保险责任");
            contentText.setText("保险责任\n" +
                            "一. 基本保险\n" +
                            "基本保险覆盖如下内容（具体赔偿范围及赔付金额以保险公司条款为准）：\n" +
                            "项目：车辆损失险\t\n" +
                            "保额：\n" +
                            "1.车辆损失险\t （根据保险公司对应车辆实际价值换算）\n" +
                            "2.第三者责任险\t（20万元整）\n" +
                            "3.车上人员责任险 （5万元整）\n" +
                            "二.保险保障范围：\n" +
                            "1.由于发生自然灾害（地震除外）、意外事故、其他保险事故导致的车辆本身的损失。\n" +
                            "2.由于发生自然灾害（地震除外）、 意外事故、其他保险事故导致的车辆报废。\n" +
                            "3.保险车辆发生意外事故，导致第三者承受的损失\n" +
                            "4.保险车辆发生保险事故，导致驾驶员人身伤亡。\n" +
                            "三．基本保险不免除以下费用：\n" +
                            "　(1)保险理赔范围外的，或因您未履行有效报案流程、理赔手续而导致保险公司拒赔的；\n" +
                            "  (2)因客户违法违规导致车辆被扣而产生的停运损失费。"
            );
        }
        // A matching key here only replaces the text of the two views; no other state in the
        // activity changes.
        if(s.equals("理赔说明")){
            titleText.setText("理赔说明");
            contentText.setText("理赔说明\n" +
                            "1. 以下情况及其他保险公司不予赔偿的情况，造成的所有经济损失和后果将由您自行承担，请您务必避免：\n" +
                            "　(1)　超过48小时报案；\n" +
                            "　(2)　饮酒后驾驶车辆；\n" +
                            "　(3)　无证驾驶车辆；\n" +
                            "　(4)　持逾期未审验的驾驶执照驾驶车辆；\n" +
                            "　(5)　发生事故后驾车逃逸。\n" +
                            "2.\t如车辆不慎出险，请您注意人身安全，并立即致保险公司热线报案，收集理赔材料。齐全的理赔材料可以节省您的理赔等待时间：\n" +
                            "　在您还车并提交了齐全的理赔资料时，您不需要垫付本车维修等保险公司应付费用，仅需：\n" +
                            "　a) 支付上表列明的保险责任内的由承租方承担的损失，以及保险责任外的所有责任和损失\n" +
                            "　b) 垫付第三方损失，该费用将在保险公司完成理赔后返还给您；"
            );
        }
        // The longest body in the class. It is still set in one setText call, so the whole section
        // appears at once in contentText.
        if(s.equals("事故处理")){
            titleText.setText("事故处理");
            contentText.setText("事故处理\n" +
                            "1. 如车辆不慎出险，请您注意人身安全，并立即致电保险公司报案，车辆需由保险公司定损后再修理；\n" +
                            "2. 为避免处理不当给您带来损失，请您按以下指引处理事故：\n" +
                            "　(1)双方交通事故：\n" +
                            "　　 a)\t请您立即停车，记录相关事故车辆的车牌号码，索要对方电话号码；\n" +
                            "　　 b)\t检查对方驾驶执照，如对方无有效驾照，请立即拨打110报警；\n" +
                            "　　 c)\t依据《交通事故快速处理办法》所列的事故情形明确双方责任，如能达成一致：\n" +
                            "　　　　■ 拍摄第一现场照片：全景照片（现场位置、痕迹、事故损失全貌），物证及特写照片（车牌号、受损部位、受损程度等）；\n" +
                            "　　　　■ 驶离现场至不妨碍交通的地方；\n" +
                            "　　　　■ 填写《交通事故快速处理协议书》：当事各方各持一份；\n" +
                            "　　　　\n" +
                            "　　　　注：《交通事故快速处理协议书》填写项目要齐全，时间精确到分，事故地点具体到所在区域及道路具体名称，各方驾驶证、电话号码需进行核对；保险“报案号”待报案后会获得。\n" +
                            "　　 d)\t如果不能明确双方责任：\n" +
                            "　　　　■ 请立即报警（110）等待警察处理；\n" +
                            "　　　　■ 请于事故车后50米处安放随车附带的三角警示牌，同时将车辆双闪警示灯打开，以便使行驶车辆安全避让；\n" +
                            "　　　　■ 待警察出具事故责任判定后，立即致电保险公司报险。\n" +
                            "　　 e)\t请根据报险处理建议，携带车辆行驶本和驾照，将车辆送到指定地点定损（定损时需要事故车辆同时到场以便勘察定损）。\n" +
                            "　　 f)\t请按指导收集理赔所需材料，并将材料交与还车门店或指定维修人员。\n" +
                            "　(2)如遇对方车辆肇事逃逸的、对方车辆无号牌的、对方驾驶员无驾驶证或饮酒后驾驶车辆的，请您记录相关信息（如：车牌号，车辆品牌，颜色以及肇事地点）并立即报警（110），等候交警处理，同时请您致电保险公司获得保险方面的咨询和建议。\n" +
                            "　(3)如车辆与障碍物、建筑物发生碰撞，或车辆停放期间被碰撞而找不到肇事者，请您将车辆损坏部位以及碰撞物体进行比对拍照，并致电保险公司，以便车辆能够得到及时修复；\n" +
                            "　(4)如遇重大交通事故且有人员伤亡的，请保护现场，并拨打110交通事故报警台求助，同时请立即致电保险公司以获得保险方面的咨询和建议。\n" +
                            "3. 事故损失的垫付：\n" +
                            "　(1)　在事故索赔所需材料不齐的情况下，您需垫付本车维修费用（即支付材料缺失保证金）；\n" +
                            "　(2)　如有第三方损失，相关费用需由您先行垫付；(在您全责或主责的情况下，如第三方同意在神州租车指定维修单位定损、维修，第三方损失将无需您垫付)\n" +
                            "4. 为避免保险公司拒赔或视您放弃理赔，请您务必在出险之日起15日内将保险理赔所需事故材料完整提供给我们（特大人伤事故，或费用超 1万元，可相应延缓30日）；感谢您的配合！\n" +
                            "5. 保险公司理赔结束后，我们会将所得理赔款中由您垫付的部分返还给您（具体费用由保险公司核损，最终返还给您的费用额度将按保险公司实际到位理赔款确定）。\n" +
                            "　注：发生事故后，请勿擅自维修事故车辆，否则您将承担赔偿损失等违约责任，超过保险公司赔偿范围或保险公司不足额\n" +
                            "　理赔的部分，也将由您承担。"
            );
        }
        // The tab-separated rows near the end of this text line up as a table only as far as the
        // font's tab stops allow.
        if(s.equals("救援及备用车")){
            titleText.setText("救援及备用车");
            contentText.setText("救援及备用车\n" +
                            "快驰出行APP提供24小时的救援服务。如遇紧急情况，请您致电24小时客户服务中心400 0000 000。\n" +
                            "1. 由于车辆本身故障引起的救援，费用由快驰出行承担。\n" +
                            "　(1) 我们将委托就近救援商为您提供现场紧急修理服务；\n" +
                            "　(2) 如车辆故障无法现场修复，请将车辆交与指定救援商：\n" +
                            "　　 a) 若故障地点在快驰出行APP网点覆盖城市范围内，我们将为您准备备用车，请到就近门店或指定地点更换车辆：备用车为同级别或就近高级别车辆时，按原车型车辆租赁费计费；备用车为就近低级别车时，按低级别车辆租赁费计费。\n" +
                            "　　 b) 若故障地点在快驰出行APP网点覆盖城市范围外，我们将委托救援商向您提供救援，并由就近公司为您办理结算手续。\n" +
                            "2. 对于非车辆本身故障导致车辆不能正常行驶的（包含且不限于人为操作失误、保险事故等），相关费用由客户承担：\n" +
                            "　(1) 您可以自行选择救援商或选择由我们提供的有偿道路救援服务。\n" +
                            "　　  快驰出行APP道路有偿救援服务内容包括：\n" +
                            "服务项目\t服务描述\n" +
                            "事故救援\t租赁车辆出现事故，无法继续安全行驶时，提供拖车或现场小修服务\n" +
                            "更换备胎\t租赁车辆因轮胎损坏无法行驶时，提供更换备胎服务\n" +
                            "送油服务\t租赁车辆因无燃料而无法启动或行驶时，提供送油服务\n" +
                            "开锁服务\t租赁车辆钥匙遗失或钥匙锁入车内，提供开锁服务\n" +
                            "蓄电池搭电\t租赁车辆因电瓶缺电或发电机故障而无法启动时，提供搭电服务\n" +
                            "\n" +
                            " (2)由于要调配停驶车辆，车辆在租车城市之外地区停驶的，您需支付异地还车费用。"
            );
        }
        // Deposit and penalty figures appear only as literal text; changing a price means editing
        // this string, and nothing else in the class reads it.
        if(s.equals("价格说明")){
            titleText.setText("价格说明");
            contentText.setText("价格说明\n" +
                            "1. 押金金额：\n" +
                            "   a) 燃油车20万（含）以上车辆，押金10000元；\n" +
                            "　b) 燃油车20万以下车辆，押金5000元；\n" +
                            "   c) 新能源纯电动车，押金1000元。\n" +
                            "  根据各户用车信用度，快驰出行经过审核后，有权更改其押金额度。\n" +
                            "2.违章保证金金额：2000元。\n" +
                            "3. 强行续租违约金：为保障所有客户的公平用车权益，有后续订单的车辆恕不能为您提供续租。如果您未履行有效续租手续或未取得快驰出行APP同意强行续租，您需正常支付租金，并按超期部分车辆租赁费及超时服务费的300%支付违约金。\n" +
                            "4. 违章罚款：\n" +
                            "　 驾驶车辆时，请您随身携带有效期内的《车辆行驶证》，遵守交通法规、安全驾驶。用车期间如有违章产生，请您自行负责缴纳罚款、清除违章记录：\n" +
                            "　 (1)　 我们将以短信，微信，电子邮件或电话提醒您违章情况，届时您可详询违章办理方法。\n" +
                            "　 (2)　 为避免产生200元/天的违章违约费用，请您在违章发生之日起25日内自行将违章处理完毕，并将处理凭证复印件发至快驰出行APP违章处理专用邮箱（XXXXXXXX）进行审核，审核通过后我们将以短信，微信，电子邮件或电话通知您。\n" +
                            "5. 停运损失费\n" +
                            "　 在因客户遗失证照或违法违规用车导致车辆被扣时，按以下标准收取停运损失费。\n" +
                            "　 (1)　计费方式：租期内车辆租赁费均价*停运天数\n" +
                            "　 (2)　停运天数确认标准如下：\n" +
                            "\t停运情形\t                   停运天数（预计）\n" +
                            "1.因证照遗失，导致不能合法上路\t            2天\n" +
                            "2.因客户违法违规驾驶导致车辆被扣\t     按车辆实际被扣押天数收取\n" +
                            "3.车辆维修类的停运损失费\t           按车辆实际损伤修复天数收取\n" +
                            "  为保障您的人身财产安全，节省租车费用，请遵法守法、安全驾驶。\n" +
                            "6. 维修费\n" +
                            "　 我们的基本保险、不计免赔服务将最大限度覆盖您出险后的车辆维修费用，但保险公司赔付范围外的车辆维修费用，需由您承担。\n" +
                            "　 (1)　维修费用收取标准与流程：\n" +
                            "　　 《车辆外观损伤修复费用标准》是快驰出行APP中国人民保险定损标准及国家二类以上综合性汽车定损标准参照，请您在还车时根据该标准预先支付维修费用，维修完成后我们将按实际费用多退少补。\n" +
                            "　 (2)　为了避免您不必要的损失和麻烦，请勿擅自维修车辆。\n" +
                            "7. 随车物品损失费\n" +
                            "　 车内随车设备和物品不在保险公司赔付范围内，如不慎遗失或损坏，请您参照相关价格进行赔偿。为节省您的费用，请您爱惜车辆。\n" +
                            "8. 其他损失，按租车合同及相关法规协商处理。\n" +
                            "\n" +
                            "以上各项，快驰出行均可向您发出询问或要求整改的通知，并要求您进行重新认证，直至中止、终止对您提供部分或全部快驰出行平台服务，快驰出行对此不承担责任。\n"
            );
        }
        // Here the body's first line is longer than the title string and adds a qualifier after
        // the heading. The key still has to equal the shorter title exactly for this branch to
        // run.
        if(s.equals("车辆外观损伤修复费用标准")){
            titleText.setText("车辆外观损伤修复费用标准");
            contentText.setText("车辆外观损伤修复费用标准（只限于小刮伤）\n" +
                            "根据车辆日租金级别，适合以下车辆外观损伤费用标准：\n" +
                            "1.138元-228元\n" +
                            "前后杠350元，叶子板300元，门300元，发动机盖300元，尾箱盖300元，下群250元。\n" +
                            "2.238元-328元\n" +
                            "前后杠400元，叶子板350元，门350元，发动机盖350元，尾箱盖350元，下群300元。\n" +
                            "3.368元-550元\n" +
                            "前后杠450元，叶子板400元，门400元，发动机盖400元，尾箱盖400元，下群350元。\n" +
                            "4.680元-688元\n" +
                            "前后杠500元，叶子板450元，门450元，发动机盖450元，尾箱盖450元，下群400元。\n" +
                            "5.950元或以上\n" +
                            "前后杠550元，叶子板500元，门500元，发动机盖500元，尾箱盖500元，下群450元。\n"
            );
        }
        // Final branch. Its literal starts with the heading and a separate "\n" literal, which
        // together give the same heading-then-newline opening as the other sections.
        if(s.equals("结算流程")){
            titleText.setText("结算流程");
            // The bank rows further down use tabs and spaces as columns, like the other tabular
            // sections, so the alignment depends on the font.
            contentText.setText("结算流程" +
                            "\n" +
                            "1.订车时：\n" +
                            "   (1)　刷取第一次预授，刷取您相应的信用额度或押金；\n" +
                            "　(2)　周租/月租产品、时租产品及普通产品，订车时需请您先付预计租金。\n" +
                            "2. 还车结算：\n" +
                            "　 我们支持信用卡、借记卡、快驰出行钱包等多种结算，还车时您可以选择适合您的结算方式：\n" +
                            "　 (1)　在信用卡预授权中扣除租车消费：\n" +
                            "　　如在您的租车预授权中扣除租车消费，剩余的预授权额度将在3天左右解冻：\n" +
                            "　　　a) 工商银行牡丹信用卡，以及部分中国银行、广发银行信用卡解冻时间为7-15个工作日；\n" +
                            "　　　b) 其他银行解冻时间一般为3-5个工作日；\n" +
                            "　 各银行解冻时间稍有不同，详情请您咨询发卡行。\n" +
                            "　 (2)　在首次押金中扣除租车消费：\n" +
                            "　    a) 扣除租金后如有押金剩余，余额部分约在15-20个工作日左右退还到您的刷卡账户。为保证您的账户安全，我们将原卡原退，请您知悉。\n" +
                            "      b) 出现续租情况时，必须确定您信用卡、借记卡及快驰出行钱包内的金额是否足以支付相应费用，如不及时存入相应款项，快驰出行则视同为强行续租，采取相关措施。\n" +
                            "3. 第二次预授权\n" +
                            "　 针对租车期间可能及已经产生的违章，还车结算后，需请您配合刷取第二次预授权或押金作为违章保证金：\n" +
                            "　 (1)　金额：\n" +
                            "　　　a) 如还车时未查询到租期内有违章：2000元\n" +
                            "　　　b) 如还车时已查询到租期内有违章：\n" +
                            "　　　● 客户自行处理违章：2000元+违章费用及违章违约金总额\n" +
                            "　　　● 客户不便自行处理违章：2000元；在此情况下，违章罚款及违约金结算时直接收取\n" +
                            "　 (2)　第二次预授权/押金刷取方式：\n" +
                            "　　　a) 信用卡预授权；\n" +
                            "　　　b) 国内银行卡支付押金;\n" +
                            "　　　c) 首次押金转付;\n" +
                            "　　　d) 储值卡支付。\n" +
                            "　 (3)　解冻或退款时间：\n" +
                            "　　　a)\t如无违章或您已提供违章处理凭证：\n" +
                            "■ 预授权:在没有违章或您已提供违章处理凭证的情况下,第二次预授权将在您还车后30天后自动解冻,各银行自动解冻的参考时间为：\n" +
                            "银行名称\t  电话\t    自动解除预授权天数\n" +
                            "中国银行\t  95566\t          28\n" +
                            "建设银行\t  95533\t          30\n" +
                            "招商银行\t  95555\t          30\n" +
                            "工商银行\t  95588\t          30\n" +
                            "农业银行\t  95599\t         30-45\n" +
                            "交通银行\t  95559\t          30\n" +
                            "深圳发展银行  95501\t        30\n" +
                            "光大银行\t  95595\t          30\n" +
                            "浦东发展银行  95528\t        30\n" +
                            "民生银行\t  95568\t          30\n" +
                            "广东发展银行  95508\t        30\n" +
                            "华夏银行\t  95577\t          30\n" +
                            "中信银行\t  95558\t          30\n" +
                            "\n" +
                            "■ 押金：如在您还车后30天内没有查询到车辆违章或查询到的违章您已提供处理凭证，我们将向您退还租车押金：\n" +
                            "◇ 银行卡押金：由于各银行的退款政策和退款周期不同，退款最长在我们发起退款后的15-20个工作日返还到您的刷卡账户；\n" +
                            "　 如有违章，但您不便自行处理或按期处理：\n" +
                            "■ 预授权：我们将采用银行托收的方式在您的二次预授权中直接扣除违章费用及违章违约金，剩余额度在发卡行银行规定的解冻期限内解冻；\n" +
                            "■ 押金：我们将在您的押金中扣除相应费用和违章违约金，剩余押金将退还到您的刷卡账户：\n" +
                            "◇ 银行卡押金：由于银行流程，退款最长在我们发起退款后的15-20个工作日返还到您的刷卡账户。\n" +
                            "　　　　　 "
            );
        }
    }
    /**
     * Empty. The activity holds only view references and strings, so it has nothing to release
     * here.
     */
    @Override
    public void onBeforeDestroy() {

    }

    /**
     * Empty. The screen has no state that needs saving when it is paused.
     */
    @Override
    public void onBeforePause() {

    }

    /**
     * Empty. The text is set once in initLayout and is not refreshed on resume.
     */
    @Override
    public void onAfterResume() {

    }


    /**
     * Receives clicks from every view that was given this activity as its listener; in this class
     * that is only backLayout.
     */
    @Override
    public void onClick(View v) {

        // The view id decides the action. Only the back area does anything, and any other id falls
        // through to default and is ignored.
        switch (v.getId()) {
            case R.id.back_layout:
                // Closes this screen so the user returns to whatever screen launched it, the same
                // result as the system back action.
                finish();
                break;
            default:
                break;
        }

    }
}
