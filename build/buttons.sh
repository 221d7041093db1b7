#!/usr/bin/env bash
# Writes the placeholder images of the tappable controls into src/main/res/drawable-mdpi: one
# solid shape each, at the size the control has on an mdpi screen, with the word of the control
# (or of its state) in DejaVu Sans Condensed Bold. Needs Debian's imagemagick and
# fonts-dejavu-core; the images are committed, builds don't run this.
set -euo pipefail
cd "$(dirname "$0")/../src/main/res/drawable-mdpi"
font=/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf
# name size shape fill text word ("|" breaks the line)
while read -r name size shape fill text word; do
  e=$((size - 1))
  case $shape in
    circle) draw="circle $((e / 2)),$((e / 2)) $((e / 2)),0" ;;
    *) draw="roundrectangle 0,0 $e,$e 5,5" ;;
  esac
  convert -size "${size}x$size" xc:none -fill "$fill" -draw "$draw" -font "$font" -pointsize 10 \
    -fill "$text" -gravity center -interline-spacing -2 -annotate +0+0 "${word//|/$'\n'}" "PNG32:$name.png"
done <<'EOF'
ab_previous 44 circle #1565C0 white Prev
ab_play 44 circle #2E7D32 white Play
ab_pause 44 circle #F9A825 black Pause
ab_next 44 circle #00796B white Next
ab_stop 44 circle #C62828 white Stop
play 44 circle #2E7D32 white Play
p_download 44 circle #E65100 white Down|load
back 44 circle #1565C0 white Prev
no_back 44 circle #BDBDBD #424242 Prev
forward 44 circle #00796B white Next
no_forward 44 circle #BDBDBD #424242 Next
p_play 44 circle #2E7D32 white Play
pause 44 circle #F9A825 black Pause
stop 44 circle #C62828 white Stop
repeat 44 circle #6A1B9A white Repeat
no_repeat 44 circle #BDBDBD #424242 Repeat|off
minimize 40 square #FFFFFF #1A237E Mini|mize
share 40 square #0277BD white Share
list 40 square #00838F white List
mushaf 40 square #6D4C41 white Mushaf
list_view_word 40 square #AD1457 white Word
ic_download_circular_button 36 circle #E65100 white Down|load
ic_play_button 36 circle #2E7D32 white Play
d_download 36 square #E65100 white Down|load
check_bold 36 square #2E7D32 white On
close_thick 36 square #9E9E9E black Off
download_circle 36 square #CFD8DC black Off
downc 36 square #2E7D32 white On
down 36 square #CFD8DC black Off
unselect 36 square #CFD8DC black Off
EOF
