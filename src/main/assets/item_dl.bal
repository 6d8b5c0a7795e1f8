anywheresoftware.b4a.BALayout|pnl_dl_item|-|0|0|320|146|1|#FFFFFFFF/-|
ImageView|dl_img_thumb|pnl_dl_item|8|38|70|70|1|-/-|
TextView|dl_lbl_title|pnl_dl_item|86|10|160|30|1|-/#FF212121|
TextView|dl_lbl_des|pnl_dl_item|86|44|160|60|1|-/#FF616161|
Button|dl_btn_menu|pnl_dl_item|248|48|68|44|1|-/-|More
