anywheresoftware.b4a.BALayout|pnl_header|-|0|0|320|48|1|#FF1565C0/-|
TextView|lbl_titleapp|pnl_header|78|13|130|30|1|-/#FFFFFFFF|
Button|cmdmenu|pnl_header|2|2|72|44|1|-/-|Menu
Button|cmd_openapp|pnl_header|208|2|110|44|1|-/-|More apps
ImageView|animatedgifview1|-|0|102|320|16|1|-/-|
anywheresoftware.b4a.BALayout|pnl_download|-|0|120|320|212|1|-/-|
Button|btn_downloadmain|pnl_download|60|2|200|44|1|-/-|Select PDF
anywheresoftware.b4a.BALayout|pnl_currentdown|pnl_download|0|48|320|164|0|-/-|
TextView|lbl_filenamesize|pnl_currentdown|8|0|304|34|1|-/#FF212121|
EditText|txtpassopen|pnl_currentdown|8|34|304|40|1|-/#FF212121|Open password
CheckBox|check_printer|pnl_currentdown|8|74|304|28|1|-/#FF212121|Allow printing
Button|btn_convert|pnl_currentdown|60|102|200|40|0|-/-|Anti-Copy
TextView|lbl_status_convert|pnl_currentdown|8|142|260|22|1|-/#FF212121|
ProgressBar|loadingindicatorview1|pnl_currentdown|280|140|24|24|1|-/-|
anywheresoftware.b4a.BALayout|pnl_album|-|0|120|320|212|0|#FFF5F5F5/-|
ScrollView|xclv|pnl_album|0|0|320|212|1|-/-|
Button|cmd_gotoconvert|pnl_album|60|80|200|48|0|-/-|Go convert a PDF
LinearLayout|navigation1|-|0|334|320|56|1|#FF0D47A1/-|
