#!/usr/bin/python3
"""Writes the game's placeholder assets into src/main/assets: one plain solid shape per image
(buttons carry a word, tips their name), SpriteX files in the format com.og.sprite.Sprite reads,
short tones for the sounds, and the XML tables in the plainest form the table loader reads.
Run with Debian's python3 and python3-pil: /usr/bin/python3 tools/make_assets.py"""
import math, os, struct, wave
from PIL import Image, ImageDraw, ImageFont

A = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'
NAVY, GRAY, GREEN, DARK, RED, ORANGE, YELLOW, BLUE, WHITE = (30, 40, 70), (90, 90, 104), (40, 140, 60), (30, 80, 40), (150, 40, 40), (220, 140, 30), (235, 205, 60), (50, 90, 190), (255, 255, 255)


def image(path, w, h, color, word='', shape='rect', text=WHITE):
    img = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    if shape == 'oval':
        d.ellipse((0, 0, w - 1, h - 1), fill=color + (255,))
    elif shape != 'none':
        d.rectangle((0, 0, w - 1, h - 1), fill=color + (255,))
    if word:
        size = max(8, min(h * 6 // 10, w * 16 // (10 * max(len(word), 1))))
        font = ImageFont.truetype(FONT, size)
        box = d.textbbox((0, 0), word, font=font)
        d.text(((w - box[2] - box[0]) // 2, (h - box[3] - box[1]) // 2), word, font=font, fill=text + (255,))
    full = os.path.join(A, path)
    os.makedirs(os.path.dirname(full), exist_ok=True)
    img.convert('RGB').save(full) if path.endswith('.jpg') else img.save(full)
    return w, h


def digits(name, w=200, h=24):
    img = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    font = ImageFont.truetype(FONT, h - 4)
    for i in range(10):
        d.text((i * w // 10 + 3, 1), str(i), font=font, fill=WHITE + (255,))
    img.save(os.path.join(A, 'image', name + '.png'))


def spx(path, w, h, anims=((0, 0, 0),), hits=(), points=()):
    """One image region (w x h) drawn centred; each anim is a list of frames, all the same box.
    hits are (left, top, width, height) boxes from the region's left and top; points are path
    vertices."""
    out = struct.pack('>iBB', 0x53505258, 0x22, 1)
    out += struct.pack('>i', 1) + struct.pack('>4h', 0, 0, w, h)
    out += struct.pack('>i', 1) + struct.pack('>3i', 1, len(hits), len(points)) + struct.pack('>4h', 0, 0, 0, 0)
    out += struct.pack('>4h', 0, 0, 0, 0)
    for hit in hits:
        out += struct.pack('>4h', *hit)
    for p in points:
        out += struct.pack('>2h', *p)
    out += struct.pack('>i', len(anims))
    for frames in anims:
        out += struct.pack('>iBi', len(frames), 0, 0) + struct.pack('>%dh' % len(frames), *frames)
    full = os.path.join(A, 'spx', path + '.sprite')
    os.makedirs(os.path.dirname(full), exist_ok=True)
    open(full, 'wb').write(out)


def tone(name, freq, seconds=0.15):
    os.makedirs(os.path.join(A, 'audio'), exist_ok=True)
    with wave.open(os.path.join(A, 'audio', name + '.wav'), 'wb') as f:
        f.setnchannels(1); f.setsampwidth(1); f.setframerate(8000)
        f.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * freq * i / 8000)) for i in range(int(8000 * seconds))))


def table(name, rows):
    os.makedirs(os.path.join(A, 'xml'), exist_ok=True)
    with open(os.path.join(A, 'xml', name + '.xml'), 'w') as f:
        f.write('<table>\n')
        for row in rows:
            f.write('<r>' + ''.join('<c>%s</c>' % c for c in row) + '</r>\n')
        f.write('</table>\n')


# screens and panels
for n in ['ui3', 'mapmenu', 'map_bg', 'SwitchingLoadingBg', 'menu_help_0', 'menu_help_1', 'menu_help_2']:
    image('image/%s.png' % n, 800, 480, NAVY, n)
image('load_bg.jpg', 800, 480, NAVY, 'Loading')
image('load_arrow.png', 500, 20, YELLOW)
image('logo/logo.png', 400, 200, BLUE, 'LOGO')
for i, c in enumerate([(60, 90, 50), (90, 80, 50), (60, 70, 90), (80, 60, 80)]):
    image('image/FightMap/FightMap_%d.png' % i, 800, 480, c, 'map %d' % (i + 1))
for n, w, h in [('UI_Set', 560, 360), ('vip_bg_desc', 500, 320), ('gold_heap_bg', 420, 110), ('airplane_heap_bg', 160, 110),
                ('medikit_heap_bg', 420, 110), ('Lottery_tipsbg', 300, 250), ('MidfielderAnimation', 500, 160), ('About_word', 420, 260),
                ('weapon_bg', 600, 200), ('shop_ym', 200, 30), ('tips_money_bg', 300, 40), ('AwardText', 200, 120),
                ('bulletBuyBg', 180, 40), ('reset_bullet_bg', 220, 30), ('Resurgence_explain', 300, 60), ('Resurrection_ConsumeNum', 120, 30),
                ('gunHandBulletNumBg', 80, 30), ('gunDepotBulletNumBg', 80, 30), ('format_time_0', 60, 24), ('role_showjoy', 180, 260), ('game_name', 400, 90)]:
    image('image/%s.png' % n, w, h, GRAY, n)
image('image/reset_bullet.png', 200, 20, YELLOW)
image('image/Bg_effect_blood.png', 800, 480, RED)
image('image/Award_angle.png', 300, 300, ORANGE, 'wheel', 'oval')
image('image/Lottery_arrow.png', 30, 140, RED)
for n in ['win_text', 'lose_text', 'Win_angle_ani', 'Fail_angle_ani', 'map_title0', 'map_title1', 'map_title2', 'map_title3']:
    image('image/%s.png' % n, 200, 50, BLUE, n)
for i in range(4):
    image('image/war/MapSelect/map_%d.png' % i, 180, 60, BLUE, 'Map %d' % (i + 1))
image('image/war/MapSelect/map_select.png', 180, 60, GREEN, 'chosen')
image('image/war/MapSelect/map_select_bg.png', 190, 70, YELLOW)
for prefix in ['maptagbtn', 'maptagbg_1_', 'maptagbg_2_', 'maptagbg_3_']:
    for i, (c, word) in enumerate([(GRAY, 'locked'), (BLUE, 'passed'), (GREEN, 'open')]):
        image('image/war/MapSelect/%s%d.png' % (prefix, i), 150, 110, c, word)
# buttons: a word on each; off states are dark red
for n, word, w, h in [('Btn_start', 'Start', 160, 46), ('Btn_about', 'About', 160, 46), ('Btn_settings', 'Settings', 160, 46),
                      ('Btn_exit', 'Exit', 160, 46), ('more_game', 'More', 160, 46), ('Btn_Close', 'X', 60, 60), ('Btn_ok', 'OK', 140, 50),
                      ('Btn_buy', 'Buy', 120, 50), ('buy_sure', 'Buy', 140, 50), ('buy_cancel', 'Cancel', 140, 50), ('chongzhi', 'Recharge', 140, 50),
                      ('Btn_Employ', 'Employ', 140, 50), ('Btn_GotoGameing', 'To fight', 150, 50), ('Btn_BackBattle', 'Resume', 160, 50),
                      ('Btn_BattleEnd', 'End', 160, 50), ('gameing_help', 'Help', 160, 50), ('goto_fight', 'Fight', 110, 46),
                      ('btn_return_back_0', 'Back', 90, 44), ('btn_arrow_weapon', '<', 60, 80), ('weapon_btn_0', 'Spin', 140, 56),
                      ('Signin_btn', 'Sign in', 120, 50), ('vip_btn', 'VIP', 120, 50), ('vip_buy_btn', 'Buy VIP', 150, 50),
                      ('xuanzeguanka', 'Stages', 150, 50), ('jixutiaozhan', 'Next', 150, 50), ('chongxintiaozhan', 'Retry', 150, 50),
                      ('fight_button_Stop', 'II', 46, 46), ('fight_goshop', 'Shop', 70, 50), ('btn_gun_open', 'Bag', 70, 50),
                      ('Btn_Air', 'Air', 64, 64), ('medikit', 'Med', 64, 64), ('AddBullet', '+Ammo', 80, 50), ('ReBullet', 'Reload', 80, 70),
                      ('Fire_Launch_2', 'FIRE', 120, 120), ('btn_autosight_open', 'Auto on', 100, 40), ('button_music_down', 'Music on', 120, 50),
                      ('button_sound_down', 'Sound on', 120, 50)]:
    image('image/%s.png' % n, w, h, GREEN, word)
for n, word in [('btn_autosight_close', 'Auto off'), ('button_music1_down', 'Music off'), ('button_sound1_down', 'Sound off')]:
    image('image/%s.png' % n, 120 if 'button' in n else 100, 50 if 'button' in n else 40, RED, word)
# small icons and marks
for n, word, w, h in [('vip_icon', 'VIP', 40, 40), ('Mediki_icon', 'Med', 60, 60), ('jianhao', '-', 20, 20), ('chenghao', 'x', 20, 20),
                      ('chuhao', '/', 20, 20), ('GoldNumJIA', '+', 20, 20), ('GoldNumMoney', '$', 30, 30), ('lead_arrow', '>', 60, 60),
                      ('load_tip_angle', '*', 60, 60), ('pause_back_angle', '*', 60, 60), ('Img_crit', 'CRIT', 100, 40), ('airplane_help', 'plane', 120, 60),
                      ('auto_attack', '+', 80, 80), ('auto_common', '+', 80, 80), ('collimation_2', '+', 80, 80), ('Fire_Launch_1', '', 120, 120)]:
    image('image/%s.png' % n, w, h, ORANGE, word, 'oval' if n in ('Fire_Launch_1', 'collimation_2', 'auto_attack', 'auto_common') else 'rect')
image('image/npcblood_bg.png', 64, 10, DARK)
image('image/npcblood.png', 60, 8, RED)
# tips: yellow banners with dark text
for n in ['buy_success', 'error_lockspass_tip', 'tip_call_air_error', 'tip_day_singninaward', 'tip_day_singninaward_error', 'tip_error_operator',
          'tip_noneed_blood', 'tipshavedvip', 'no_enough_money', 'tip_consume_Lottery', 'tip_weapon_shop_show', 'load_tips_0', 'load_tips_1',
          'load_tips_2', 'load_tips_3']:
    image('image/%s.png' % n, 360, 50, YELLOW, n, text=(20, 20, 20))
for n in ['UseNum0', 'GoldNum', 'KillNum', 'aesNum', 'RMBNum', 'touchNum']:
    digits(n)
# weapons: the shop label, dialog icon and bag picture share one image
for i in range(12):
    image('image/war/shop_weapon/gun_%d.png' % i, 160, 90, ORANGE, 'gun %d' % i)
# SpriteX sprites and their images
for n, w, h, c in [('Gold', 30, 30, YELLOW), ('GoldFlash', 40, 40, YELLOW), ('UnderFire', 80, 80, RED), ('hitWall', 40, 40, GRAY),
                   ('gun_shadow', 30, 30, (20, 20, 20)), ('SkyBlast', 120, 120, ORANGE), ('FloorBlast', 80, 80, ORANGE), ('smoke', 60, 60, GRAY),
                   ('bloodSpx', 40, 40, RED)]:
    image('spx/png/%s.png' % n, w, h, c, '', 'oval')
    spx('sprite/' + n, w, h, anims=[(0, 0, 0)] * 3)
image('spx/png/Alphabet.png', 60, 60, BLUE, 'A')
spx('sprite/Alphabet', 60, 60, anims=[(0,) * 8])
packs = [(i * 125 + 5, 0, 120, 120) for i in range(3)]
for n, word in [('wsp_pay', 'gold packs'), ('big_skill_fire', 'air packs'), ('big_skill_frost', 'medikit packs')]:
    image('spx/png/%s.png' % n, 380, 120, GREEN, word)
    spx('sprite/' + n, 380, 120, hits=packs)
image('spx/png/sight.png', 220, 160, (60, 60, 60), 'gun')
spx('sprite/sight', 220, 160, anims=[(0, 0, 0)])
for i, c in enumerate([(170, 30, 30), (150, 60, 30), (130, 30, 90), (110, 110, 30), (30, 120, 120), (90, 30, 160)]):
    image('spx/png/zombie%d.png' % i, 100, 180, c, 'Z%d' % i)
    spx('sprite/zombie%d' % i, 100, 180, anims=[(0, 0), (0, 0, 0), (0, 0, 0)], hits=[(0, 0, 100, 180)])
# walk paths: six lanes of five points, from across the far side of the map to the player
for m in range(4):
    lanes = [(0, 0)]
    for lane in range(6):
        x0 = 120 + lane * 112
        xe = 360 + lane * 16
        lanes += [(x0 + (xe - x0) * k // 4, 190 + k * 25) for k in range(5)]
    spx('autoway/FightMap_%d' % m, 2, 2, points=lanes)
# sounds
for i, n in enumerate(['aat', 'aax', 'add_hp', 'ak', 'aug', 'btn_sfx_param0', 'button', 'button1', 'buy_bullet', 'data_level', 'de', 'fly_low',
                       'gameing', 'heart_beat', 'm249', 'm4', 'm92f', 'midle_billow', 'mission_failed', 'mission_succeed', 'money', 'npc_dead',
                       'npc_hit', 'pig_coin0', 'player_dead', 'reload_bullet', 'scar', 'skill_fire', 'startmenu', 'startmenuFire', 'ump']):
    tone(n, 300 + 20 * i, 1.0 if n in ('gameing', 'heart_beat', 'startmenu', 'mission_failed', 'mission_succeed') else 0.15)
# tables. WeaponConfig: key, name (label, icon, bag picture, bullet record), icon, price, shop x and
# damage, shop y, -, bag picture, type, clip, clip bullets, stored bullets, clip price in a fight,
# sight SpriteX, its anim
# prices: weapon_10, the first that aims by itself, is within a new player's reach
table('WeaponConfig', [('weapon_%d' % i, 'gun_%d' % i, 'gun_%d' % i, 1200 if i == 10 else 500 * i, 200 + 200 * (i % 3) if i < 9 else 300 + 200 * (i % 3),
                        240, 0, 'gun_%d' % i, i, 10 + 2 * i, 10 + 2 * i, 30 + 5 * i, 100 + 20 * i, 'sight', 0) for i in range(12)])
# Repetency: key, phase 1 count, phase 2 count, rate
table('Repetency', [('Map_%d_%d' % (m, l), 2 + m + l // 2, 1 + (m + l) // 3, 100) for m in range(4) for l in range(8)])
# NPC: id, name, life, attack, gold, speed, SpriteX and image, sound, tier
table('NPC', [(i, 'zombie%d' % i, 300 + 150 * i, 5 + 2 * i, 10 + 5 * i, 0.2, 'zombie%d' % i, 'npc_hit', 0) for i in range(6)])
