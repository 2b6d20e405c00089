<html><body>
<div class="bm bmw  flg cl bbs-block">
<div><table class="bbsm-block"><tbody><tr>
<td><div><a href="forum-173-1.html">荣耀手机</a></div></td>
<td><div><a href="forum-174-1.html">华为平板</a></div></td>
</tr></tbody></table></div>
</div>
</body></html>
