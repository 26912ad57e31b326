#!/usr/bin/env python3
"""Builds the prebuilt SQLite assets and the stand-in server's lesson files.

Run from anywhere: python3 tools/make-data.py
Writes (relative to the repo root):
  src/main/assets/new1100_part.db, new1100_Advance.db, new1100_Advance_Week.db,
  new1100_dic.db, new1100_others.db
  stubs/server/files/lessons/<fileName>.zip
  stubs/server/files/videos/<fileName>/Videos/<video>.mp4
Needs python3 (sqlite3, zipfile) and ImageMagick's convert. Output is the same on every run.
See tools/DATA.md.
"""
import os
import re
import shutil
import sqlite3
import subprocess
import tempfile
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FILES = os.path.join(ROOT, "stubs", "server", "files")

# user_version of each asset = DVVERSION of the class that opens it (a higher one would make
# SQLiteOpenHelper refuse to downgrade, a lower one makes the class copy the asset again).
PART_VERSION = 20      # Db_Part.DVVERSION
ADVANCE_VERSION = 1    # Db_Advance.DVVERSION
WEEK_VERSION = 1       # Db_Advance_Week.DVVERSION
DIC_VERSION = 3        # Db_Dic.DVVERSION
OTHERS_VERSION = 1     # Db_Others.DVVERSION

# Example sentences mark the word with [..]; in the database it is wrapped in the span that
# ListOfExamsActivity strips, and the marked form goes to example_d ("formA/formB").
SPAN_OPEN = '<span style="color:blue"><b>'
SPAN_CLOSE = '</b></span>'

# Word: (word, phonetic, part of speech, Persian meaning, definition,
#        example 1, its translation, example 2, its translation)
# Idiom: (idiom, Persian meaning, definition, example 1, translation, example 2, translation)
# Day: (reading title, Persian title, 5 words, idiom, reading text, reading translation)
WEEKS = [
    # ---------------------------------------------------------------- Week 1
    [
        ("A New Neighbour", "همسایه‌ی جدید", [
            ("brave", "/breɪv/", "adj.", "شجاع، دلیر",
             "ready to face danger or pain without fear",
             "The [brave] girl jumped into the river to help her dog.",
             "دختر شجاع به رودخانه پرید تا به سگش کمک کند.",
             "It was [brave] of you to speak in front of the whole school.",
             "خیلی شجاعانه بود که جلوی کل مدرسه صحبت کردی."),
            ("careful", "/ˈkeəfl/", "adj.", "مراقب، محتاط",
             "paying attention so that you do not make mistakes or cause harm",
             "Be [careful] when you cross the street.",
             "وقتی از خیابان رد می‌شوی مراقب باش.",
             "She is a [careful] driver and never goes too fast.",
             "او راننده‌ی محتاطی است و هرگز خیلی تند نمی‌رود."),
            ("quiet", "/ˈkwaɪət/", "adj.", "ساکت، آرام",
             "making very little or no noise",
             "The library is a [quiet] place to read.",
             "کتابخانه جای آرامی برای مطالعه است.",
             "The baby is sleeping, so please be [quiet].",
             "بچه خواب است، پس لطفاً ساکت باشید."),
            ("borrow", "/ˈbɒrəʊ/", "v.", "قرض گرفتن",
             "to take something from someone and give it back later",
             "Can I [borrow] your pen for a moment?",
             "می‌توانم خودکارت را یک لحظه قرض بگیرم؟",
             "He [borrowed] three books from the library.",
             "او سه کتاب از کتابخانه قرض گرفت."),
            ("invite", "/ɪnˈvaɪt/", "v.", "دعوت کردن",
             "to ask someone to come to a party, a meal or an event",
             "We want to [invite] our new neighbour to dinner.",
             "می‌خواهیم همسایه‌ی جدیدمان را به شام دعوت کنیم.",
             "Sara [invited] all her classmates to her birthday party.",
             "سارا همه‌ی همکلاسی‌هایش را به جشن تولدش دعوت کرد."),
        ], ("break the ice", "یخ جمع را شکستن، سر صحبت را باز کردن",
            "to say or do something that makes people relaxed when they first meet",
            "He told a funny story to [break the ice] at the meeting.",
            "او برای شکستن یخ جلسه یک داستان خنده‌دار تعریف کرد.",
            "A simple game helped the new students [break the ice].",
            "یک بازی ساده به دانش‌آموزان جدید کمک کرد یخشان آب شود."),
         "Last week a new family moved into the house next to ours. My mother wanted to "
         "[invite] them to dinner, but I was too shy. My little brother was [braver] than me. "
         "He knocked on their door and said hello. The family was very [quiet] at first, so he "
         "told them a joke. Later their son came to [borrow] a ladder, and my father told him to "
         "be [careful] with it. Now we are good friends.",
         "هفته‌ی گذشته خانواده‌ای جدید به خانه‌ی کنار خانه‌ی ما آمدند. مادرم می‌خواست آن‌ها را به "
         "شام دعوت کند، اما من خیلی خجالتی بودم. برادر کوچکم از من شجاع‌تر بود. او در خانه‌شان را "
         "زد و سلام کرد. آن خانواده اول خیلی ساکت بودند، پس او برایشان یک لطیفه تعریف کرد. بعداً "
         "پسرشان آمد تا یک نردبان قرض بگیرد و پدرم به او گفت مراقب آن باشد. حالا ما دوستان خوبی "
         "هستیم."),
        ("The Late Bus", "اتوبوسی که دیر کرد", [
            ("arrive", "/əˈraɪv/", "v.", "رسیدن",
             "to get to a place",
             "The train will [arrive] at six o'clock.",
             "قطار ساعت شش می‌رسد.",
             "We [arrived] home late last night.",
             "دیشب دیر به خانه رسیدیم."),
            ("decide", "/dɪˈsaɪd/", "v.", "تصمیم گرفتن",
             "to choose what you are going to do after thinking about it",
             "I can't [decide] which shirt to buy.",
             "نمی‌توانم تصمیم بگیرم کدام پیراهن را بخرم.",
             "They [decided] to walk instead of taking a taxi.",
             "آن‌ها تصمیم گرفتند به جای گرفتن تاکسی پیاده بروند."),
            ("explain", "/ɪkˈspleɪn/", "v.", "توضیح دادن",
             "to tell someone about something so that they can understand it",
             "Can you [explain] this question to me?",
             "می‌توانی این سؤال را برایم توضیح بدهی؟",
             "The teacher [explained] the new lesson slowly.",
             "معلم درس جدید را آهسته توضیح داد."),
            ("forget", "/fəˈɡet/", "v.", "فراموش کردن",
             "to be unable to remember something",
             "Don't [forget] to close the door.",
             "فراموش نکن در را ببندی.",
             "I [forgot] my keys at home this morning.",
             "امروز صبح کلیدهایم را در خانه فراموش کردم."),
            ("hurry", "/ˈhʌri/", "v.", "عجله کردن",
             "to do something or go somewhere more quickly than usual",
             "We must [hurry] or we will miss the bus.",
             "باید عجله کنیم وگرنه به اتوبوس نمی‌رسیم.",
             "She [hurried] to school because she woke up late.",
             "او با عجله به مدرسه رفت چون دیر از خواب بیدار شده بود."),
        ], ("piece of cake", "کار خیلی آسان، مثل آب خوردن",
            "something that is very easy to do",
            "The math test was a [piece of cake].",
            "امتحان ریاضی مثل آب خوردن بود.",
            "For Ali, fixing a bike is a [piece of cake].",
            "برای علی تعمیر دوچرخه کار خیلی آسانی است."),
         "On Monday morning I had to [hurry] to the bus stop. The bus was supposed to [arrive] at "
         "eight, but it was late. While we waited, I saw that I had [forgotten] my homework. I "
         "[decided] to call my mother. She brought it to me just before the bus came. At school I "
         "had to [explain] to my teacher why I was late.",
         "صبح دوشنبه مجبور بودم با عجله به ایستگاه اتوبوس بروم. قرار بود اتوبوس ساعت هشت برسد، "
         "اما دیر کرد. وقتی منتظر بودیم، دیدم که تکلیفم را فراموش کرده‌ام. تصمیم گرفتم به مادرم "
         "زنگ بزنم. او درست قبل از رسیدن اتوبوس آن را برایم آورد. در مدرسه مجبور شدم برای معلمم "
         "توضیح بدهم که چرا دیر کرده‌ام."),
        ("A Trip to the Sea", "سفر به دریا", [
            ("answer", "/ˈɑːnsə/", "v.", "جواب دادن، پاسخ دادن",
             "to say or write something back to someone who has asked you a question",
             "Please [answer] the phone; I am cooking.",
             "لطفاً تلفن را جواب بده؛ دارم آشپزی می‌کنم.",
             "He [answered] all the questions correctly.",
             "او به همه‌ی سؤال‌ها درست جواب داد."),
            ("clean", "/kliːn/", "adj.", "تمیز، پاکیزه",
             "free from dirt",
             "My room is [clean] and tidy now.",
             "اتاقم حالا تمیز و مرتب است.",
             "We [cleaned] the kitchen after dinner.",
             "بعد از شام آشپزخانه را تمیز کردیم."),
            ("choose", "/tʃuːz/", "v.", "انتخاب کردن",
             "to decide which thing you want from a group of things",
             "You can [choose] any cake you like.",
             "می‌توانی هر کیکی را که دوست داری انتخاب کنی.",
             "She [chose] the blue dress for the party.",
             "او لباس آبی را برای مهمانی انتخاب کرد."),
            ("finish", "/ˈfɪnɪʃ/", "v.", "تمام کردن",
             "to do the last part of something so that it is complete",
             "I will [finish] my homework before dinner.",
             "تکلیفم را قبل از شام تمام می‌کنم.",
             "The film [finished] at ten o'clock.",
             "فیلم ساعت ده تمام شد."),
            ("travel", "/ˈtrævl/", "v.", "سفر کردن",
             "to go from one place to another, usually far away",
             "My parents like to [travel] by train.",
             "پدر و مادرم دوست دارند با قطار سفر کنند.",
             "Last summer we [travelled] to the north of the country.",
             "تابستان گذشته به شمال کشور سفر کردیم."),
        ], ("hit the books", "سخت درس خواندن",
            "to study hard",
            "I can't come out tonight; I have to [hit the books].",
            "امشب نمی‌توانم بیرون بیایم؛ باید حسابی درس بخوانم.",
            "Before the exams, all the students [hit the books].",
            "قبل از امتحان‌ها همه‌ی دانش‌آموزان سخت درس خواندند."),
         "Every year my family likes to [travel] to the sea. This year my father asked me to "
         "[choose] the hotel. I looked at many pictures and picked a small, [clean] hotel near the "
         "beach. When I [finished] my school exams, we packed our bags. On the first day my "
         "sister asked me a hundred questions, and I tried to [answer] all of them.",
         "خانواده‌ی من هر سال دوست دارند به کنار دریا سفر کنند. امسال پدرم از من خواست هتل را "
         "انتخاب کنم. عکس‌های زیادی دیدم و یک هتل کوچک و تمیز نزدیک ساحل را برگزیدم. وقتی "
         "امتحان‌های مدرسه‌ام تمام شد، چمدان‌هایمان را بستیم. روز اول خواهرم صد سؤال از من پرسید و "
         "من سعی کردم به همه‌ی آن‌ها جواب بدهم."),
        ("A Busy Day", "یک روز پرمشغله", [
            ("angry", "/ˈæŋɡri/", "adj.", "عصبانی",
             "having a strong feeling against someone who has behaved badly",
             "My father was [angry] because I broke the window.",
             "پدرم عصبانی بود چون پنجره را شکسته بودم.",
             "Don't get [angry]; it was only a joke.",
             "عصبانی نشو؛ فقط یک شوخی بود."),
            ("busy", "/ˈbɪzi/", "adj.", "مشغول، پرمشغله",
             "having a lot of things to do",
             "The doctor is [busy] right now.",
             "دکتر الان مشغول است.",
             "Saturday is the [busiest] day at the shop.",
             "شنبه شلوغ‌ترین روز مغازه است."),
            ("empty", "/ˈempti/", "adj.", "خالی",
             "with nothing or no one inside",
             "The fridge is [empty]; we need to go shopping.",
             "یخچال خالی است؛ باید به خرید برویم.",
             "At night the streets were [empty] and dark.",
             "شب خیابان‌ها خالی و تاریک بودند."),
            ("famous", "/ˈfeɪməs/", "adj.", "مشهور، معروف",
             "known by many people",
             "Paris is [famous] for its tall tower.",
             "پاریس به خاطر برج بلندش مشهور است.",
             "She wants to be a [famous] singer one day.",
             "او می‌خواهد روزی خواننده‌ی مشهوری شود."),
            ("hungry", "/ˈhʌŋɡri/", "adj.", "گرسنه",
             "wanting or needing food",
             "I am very [hungry]; let's eat now.",
             "خیلی گرسنه‌ام؛ بیا الان غذا بخوریم.",
             "The [hungry] cat waited by the door.",
             "گربه‌ی گرسنه کنار در منتظر ماند."),
        ], ("under the weather", "کمی بیمار، ناخوش‌احوال",
            "feeling a little ill",
            "I stayed at home because I felt [under the weather].",
            "در خانه ماندم چون کمی ناخوش بودم.",
            "Mina looks a bit [under the weather] today.",
            "مینا امروز کمی ناخوش‌احوال به نظر می‌رسد."),
         "Saturday was a very [busy] day for my mother. She works in a [famous] restaurant in the "
         "city. At lunch time the restaurant was full, but by four o'clock it was [empty]. When "
         "she came home she was tired and [hungry]. My brother had not cleaned his room, but she "
         "was not [angry]. She just smiled and asked him to do it after dinner.",
         "شنبه روز بسیار پرمشغله‌ای برای مادرم بود. او در یک رستوران مشهور در شهر کار می‌کند. وقت "
         "ناهار رستوران پر بود، اما تا ساعت چهار خالی شد. وقتی به خانه آمد خسته و گرسنه بود. "
         "برادرم اتاقش را تمیز نکرده بود، اما مادرم عصبانی نشد. او فقط لبخند زد و از او خواست "
         "بعد از شام این کار را بکند."),
    ],
    # ---------------------------------------------------------------- Week 2
    [
        ("Around the Town", "گشتی در شهر", [
            ("kitchen", "/ˈkɪtʃɪn/", "n.", "آشپزخانه",
             "the room where food is cooked",
             "My grandmother is cooking in the [kitchen].",
             "مادربزرگم در آشپزخانه آشپزی می‌کند.",
             "Our new house has a big [kitchen] with two windows.",
             "خانه‌ی جدید ما یک آشپزخانه‌ی بزرگ با دو پنجره دارد."),
            ("market", "/ˈmɑːkɪt/", "n.", "بازار",
             "a place where people buy and sell things",
             "We buy fresh fruit at the [market] every Friday.",
             "ما هر جمعه از بازار میوه‌ی تازه می‌خریم.",
             "The old [market] is full of colourful shops.",
             "بازار قدیمی پر از مغازه‌های رنگارنگ است."),
            ("garden", "/ˈɡɑːdn/", "n.", "باغ، باغچه",
             "a piece of land next to a house where flowers and vegetables are grown",
             "There are many roses in our [garden].",
             "در باغچه‌ی ما گل‌های رز زیادی هست.",
             "The children are playing in the [garden].",
             "بچه‌ها در باغ بازی می‌کنند."),
            ("river", "/ˈrɪvə/", "n.", "رودخانه",
             "a long line of water that flows into the sea",
             "We had a picnic near the [river].",
             "کنار رودخانه پیک‌نیک کردیم.",
             "The [river] is very deep in spring.",
             "رودخانه در بهار خیلی عمیق است."),
            ("bridge", "/brɪdʒ/", "n.", "پل",
             "a structure built over a river or a road so that people can cross it",
             "We walked across the old [bridge].",
             "از روی پل قدیمی رد شدیم.",
             "A new [bridge] was built in our town last year.",
             "پارسال یک پل جدید در شهر ما ساخته شد."),
        ], ("once in a blue moon", "خیلی به ندرت",
            "very rarely",
            "My uncle visits us [once in a blue moon].",
            "عمویم خیلی به ندرت به دیدن ما می‌آید.",
            "I eat fast food only [once in a blue moon].",
            "من فقط خیلی به ندرت فست‌فود می‌خورم."),
         "On Friday my family went to the [market] to buy food. After that we walked along the "
         "[river] and crossed an old stone [bridge]. On the other side there was a beautiful "
         "[garden] full of flowers. In the evening we came home and cooked dinner together in the "
         "[kitchen].",
         "روز جمعه خانواده‌ام برای خرید غذا به بازار رفتند. بعد از آن در کنار رودخانه قدم زدیم و از "
         "یک پل سنگی قدیمی گذشتیم. آن طرف پل باغ زیبایی پر از گل بود. عصر به خانه برگشتیم و با هم "
         "در آشپزخانه شام پختیم."),
        ("Jobs in My Family", "شغل‌ها در خانواده‌ی من", [
            ("doctor", "/ˈdɒktə/", "n.", "پزشک، دکتر",
             "a person whose job is to treat people who are ill",
             "You should see a [doctor] about your cough.",
             "باید برای سرفه‌ات پیش دکتر بروی.",
             "The [doctor] gave me some medicine.",
             "دکتر به من کمی دارو داد."),
            ("farmer", "/ˈfɑːmə/", "n.", "کشاورز",
             "a person who owns or works on a farm",
             "The [farmer] gets up very early every day.",
             "کشاورز هر روز خیلی زود بیدار می‌شود.",
             "My grandfather was a [farmer] in a small village.",
             "پدربزرگم در یک روستای کوچک کشاورز بود."),
            ("teacher", "/ˈtiːtʃə/", "n.", "معلم",
             "a person whose job is to teach",
             "Our English [teacher] is very kind.",
             "معلم انگلیسی ما خیلی مهربان است.",
             "She wants to become a [teacher] after university.",
             "او می‌خواهد بعد از دانشگاه معلم شود."),
            ("driver", "/ˈdraɪvə/", "n.", "راننده",
             "a person who drives a car, a bus or another vehicle",
             "The bus [driver] said good morning to everyone.",
             "راننده‌ی اتوبوس به همه صبح بخیر گفت.",
             "My uncle is a taxi [driver] in Tehran.",
             "عمویم در تهران راننده‌ی تاکسی است."),
            ("writer", "/ˈraɪtə/", "n.", "نویسنده",
             "a person who writes books or stories",
             "He is a [writer] of children's books.",
             "او نویسنده‌ی کتاب‌های کودکان است.",
             "The [writer] signed my copy of her new novel.",
             "نویسنده نسخه‌ی من از رمان جدیدش را امضا کرد."),
        ], ("call it a day", "دست از کار کشیدن، کار را برای امروز تمام کردن",
            "to stop working on something for the rest of the day",
            "We have worked for ten hours; let's [call it a day].",
            "ده ساعت کار کرده‌ایم؛ بیا برای امروز بس کنیم.",
            "The builders [called it a day] when it started to rain.",
            "وقتی باران شروع شد، بناها دست از کار کشیدند."),
         "People in my family have different jobs. My mother is a [doctor] at the city hospital, "
         "and my father is a [teacher] at a high school. My uncle is a bus [driver], and my "
         "grandfather was a [farmer] for forty years. I love reading stories, so I want to be a "
         "[writer] when I grow up.",
         "اعضای خانواده‌ی من شغل‌های متفاوتی دارند. مادرم در بیمارستان شهر پزشک است و پدرم در یک "
         "دبیرستان معلم است. عمویم راننده‌ی اتوبوس است و پدربزرگم چهل سال کشاورز بود. من عاشق "
         "خواندن داستان هستم، برای همین می‌خواهم وقتی بزرگ شدم نویسنده شوم."),
        ("Moving House", "اسباب‌کشی", [
            ("bright", "/braɪt/", "adj.", "روشن، درخشان",
             "full of light; shining strongly",
             "The sun is very [bright] today.",
             "امروز خورشید خیلی درخشان است.",
             "I like rooms with [bright] colours.",
             "من اتاق‌هایی با رنگ‌های روشن را دوست دارم."),
            ("cheap", "/tʃiːp/", "adj.", "ارزان",
             "not costing much money",
             "These shoes were very [cheap].",
             "این کفش‌ها خیلی ارزان بودند.",
             "Fruit is [cheaper] in summer.",
             "میوه در تابستان ارزان‌تر است."),
            ("heavy", "/ˈhevi/", "adj.", "سنگین",
             "weighing a lot",
             "This box is too [heavy] for me to lift.",
             "این جعبه آن‌قدر سنگین است که نمی‌توانم بلندش کنم.",
             "There was [heavy] rain all night.",
             "تمام شب باران شدیدی می‌بارید."),
            ("narrow", "/ˈnærəʊ/", "adj.", "باریک",
             "small from one side to the other",
             "The street is too [narrow] for big trucks.",
             "خیابان برای کامیون‌های بزرگ خیلی باریک است.",
             "We walked along a [narrow] path in the forest.",
             "در جنگل از یک مسیر باریک عبور کردیم."),
            ("strong", "/strɒŋ/", "adj.", "قوی، نیرومند",
             "having a lot of power in your body",
             "My brother is [strong] enough to lift the table.",
             "برادرم آن‌قدر قوی است که میز را بلند کند.",
             "A [strong] wind blew the leaves away.",
             "باد شدیدی برگ‌ها را با خود برد."),
        ], ("in hot water", "در دردسر",
            "in trouble",
            "He was [in hot water] for coming home late.",
            "به خاطر دیر آمدن به خانه به دردسر افتاد.",
            "If you lose the keys, you will be [in hot water].",
            "اگر کلیدها را گم کنی، به دردسر می‌افتی."),
         "Last month we moved to a new flat. It was [cheap], but the stairs were very [narrow]. "
         "The boxes were [heavy], so my father asked two [strong] men to help us. Our new living "
         "room is [bright] and sunny, and I love it.",
         "ماه گذشته به یک آپارتمان جدید اسباب‌کشی کردیم. ارزان بود، اما پله‌هایش خیلی باریک "
         "بودند. جعبه‌ها سنگین بودند، برای همین پدرم از دو مرد قوی خواست به ما کمک کنند. اتاق "
         "نشیمن جدیدمان روشن و آفتابی است و من آن را دوست دارم."),
        ("A Good Friend", "یک دوست خوب", [
            ("believe", "/bɪˈliːv/", "v.", "باور کردن",
             "to think that something is true",
             "I can't [believe] you read the whole book in one day.",
             "باورم نمی‌شود که کل کتاب را در یک روز خواندی.",
             "Nobody [believed] his strange story.",
             "هیچ‌کس داستان عجیب او را باور نکرد."),
            ("carry", "/ˈkæri/", "v.", "حمل کردن، با خود بردن",
             "to hold something and take it somewhere",
             "Can you help me [carry] these bags?",
             "می‌توانی کمکم کنی این کیسه‌ها را ببرم؟",
             "She always [carries] an umbrella in winter.",
             "او در زمستان همیشه یک چتر با خودش دارد."),
            ("follow", "/ˈfɒləʊ/", "v.", "دنبال کردن",
             "to go after someone or something",
             "Please [follow] me; I know the way.",
             "لطفاً دنبال من بیا؛ من راه را بلدم.",
             "The dog [followed] us all the way home.",
             "سگ تمام راه تا خانه دنبال ما آمد."),
            ("protect", "/prəˈtekt/", "v.", "محافظت کردن",
             "to keep someone or something safe from harm",
             "Sunglasses [protect] your eyes from the sun.",
             "عینک آفتابی از چشم‌هایت در برابر آفتاب محافظت می‌کند.",
             "The mother bird [protected] her babies from the cold.",
             "پرنده‌ی مادر از جوجه‌هایش در برابر سرما محافظت کرد."),
            ("share", "/ʃeə/", "v.", "تقسیم کردن، شریک شدن",
             "to have or use something together with other people",
             "Let's [share] this pizza.",
             "بیا این پیتزا را با هم تقسیم کنیم.",
             "I [share] a room with my little brother.",
             "من و برادر کوچکم یک اتاق مشترک داریم."),
        ], ("keep an eye on", "مراقب کسی یا چیزی بودن",
            "to watch someone or something carefully",
            "Can you [keep an eye on] my bag for a moment?",
            "می‌توانی یک لحظه مراقب کیفم باشی؟",
            "Parents should [keep an eye on] young children near water.",
            "پدر و مادرها باید نزدیک آب مراقب بچه‌های کوچک باشند."),
         "My best friend Reza is always ready to help. When I broke my arm, he offered to [carry] "
         "my school bag every day. He likes to [share] his lunch with me, and he [protects] me "
         "from the older boys. Sometimes I [follow] his advice, and sometimes I don't. I "
         "[believe] a good friend is better than a lot of money.",
         "بهترین دوستم رضا همیشه آماده‌ی کمک است. وقتی دستم شکست، پیشنهاد داد هر روز کیف "
         "مدرسه‌ام را حمل کند. او دوست دارد ناهارش را با من تقسیم کند و از من در برابر پسرهای "
         "بزرگ‌تر محافظت می‌کند. گاهی به نصیحتش عمل می‌کنم و گاهی نه. من باور دارم که یک دوست "
         "خوب از پول زیاد بهتر است."),
    ],
    # ---------------------------------------------------------------- Week 3
    [
        ("A Land of Many Faces", "سرزمینی با چهره‌های گوناگون", [
            ("weather", "/ˈweðə/", "n.", "آب و هوا، هوا",
             "the condition of the air, such as sun, rain or wind",
             "The [weather] is cold and rainy today.",
             "امروز هوا سرد و بارانی است.",
             "We can go to the park if the [weather] is nice.",
             "اگر هوا خوب باشد می‌توانیم به پارک برویم."),
            ("island", "/ˈaɪlənd/", "n.", "جزیره",
             "a piece of land with water all around it",
             "Kish is a beautiful [island] in the south of Iran.",
             "کیش جزیره‌ی زیبایی در جنوب ایران است.",
             "They took a boat to the small [island].",
             "آن‌ها با قایق به آن جزیره‌ی کوچک رفتند."),
            ("forest", "/ˈfɒrɪst/", "n.", "جنگل",
             "a large area of land covered with trees",
             "Many animals live in the [forest].",
             "حیوانات زیادی در جنگل زندگی می‌کنند.",
             "We got lost in the dark [forest].",
             "در جنگل تاریک گم شدیم."),
            ("desert", "/ˈdezət/", "n.", "بیابان، صحرا",
             "a large, dry area of land with very little rain",
             "It is very hot in the [desert] during the day.",
             "در روز هوای بیابان خیلی گرم است.",
             "Camels can walk in the [desert] for days without water.",
             "شترها می‌توانند روزها بدون آب در صحرا راه بروند."),
            ("mountain", "/ˈmaʊntən/", "n.", "کوه",
             "a very high hill",
             "Damavand is the highest [mountain] in Iran.",
             "دماوند بلندترین کوه ایران است.",
             "We climbed the [mountain] early in the day.",
             "اول صبح از کوه بالا رفتیم."),
        ], ("on cloud nine", "در اوج خوشحالی",
            "extremely happy",
            "She was [on cloud nine] after she won the prize.",
            "بعد از بردن جایزه در اوج خوشحالی بود.",
            "When my brother passed the exam, he was [on cloud nine].",
            "وقتی برادرم در امتحان قبول شد، از خوشحالی در پوست خود نمی‌گنجید."),
         "Iran is a country with many kinds of nature. In the north there is a green [forest] "
         "near the sea, and in the centre there is a large, dry [desert]. The [weather] can be "
         "very different in each place. In winter people go skiing on a snowy [mountain], and in "
         "spring many visitors travel to a warm [island] in the south.",
         "ایران کشوری با طبیعت‌های گوناگون است. در شمال جنگلی سبز نزدیک دریا هست و در مرکز "
         "بیابانی بزرگ و خشک. آب و هوا در هر جا می‌تواند بسیار متفاوت باشد. در زمستان مردم روی "
         "کوه‌های برفی اسکی می‌کنند و در بهار مسافران زیادی به جزیره‌ای گرم در جنوب سفر می‌کنند."),
        ("My Classmates", "همکلاسی‌های من", [
            ("gentle", "/ˈdʒentl/", "adj.", "ملایم، مهربان",
             "kind and calm; not rough",
             "Be [gentle] with the little kitten.",
             "با بچه‌گربه‌ی کوچک ملایم رفتار کن.",
             "A [gentle] wind was blowing from the sea.",
             "نسیم ملایمی از سمت دریا می‌وزید."),
            ("honest", "/ˈɒnɪst/", "adj.", "صادق، درستکار",
             "always telling the truth",
             "He is an [honest] boy who never tells lies.",
             "او پسر صادقی است که هرگز دروغ نمی‌گوید.",
             "Please give me an [honest] reply.",
             "لطفاً یک جواب صادقانه به من بده."),
            ("polite", "/pəˈlaɪt/", "adj.", "مؤدب",
             "behaving in a way that shows respect for other people",
             "It is [polite] to say thank you.",
             "تشکر کردن کار مؤدبانه‌ای است.",
             "The waiter was very [polite] to us.",
             "پیشخدمت با ما خیلی مؤدب بود."),
            ("lazy", "/ˈleɪzi/", "adj.", "تنبل",
             "not wanting to work or be active",
             "My cat is [lazy]; it sleeps all day.",
             "گربه‌ام تنبل است؛ تمام روز می‌خوابد.",
             "Don't be [lazy]; get up and help me.",
             "تنبل نباش؛ بلند شو و کمکم کن."),
            ("clever", "/ˈklevə/", "adj.", "باهوش، زیرک",
             "able to learn and understand things quickly",
             "She is a [clever] student and learns fast.",
             "او دانش‌آموز باهوشی است و سریع یاد می‌گیرد.",
             "That was a [clever] idea!",
             "فکر زیرکانه‌ای بود!"),
        ], ("let the cat out of the bag", "رازی را فاش کردن",
            "to tell a secret by mistake",
            "Who [let the cat out of the bag] about the party?",
            "چه کسی راز مهمانی را لو داد؟",
            "Please don't [let the cat out of the bag]; it's a surprise.",
            "لطفاً راز را فاش نکن؛ قرار است غافلگیری باشد."),
         "There are twenty students in my class, and they are all different. Sara is very "
         "[clever] and always gets good marks. Ali is [honest]; he never cheats in exams. Maryam "
         "is [gentle] and [polite] to everyone. Only one boy is a little [lazy], but our teacher "
         "says he will change.",
         "در کلاس ما بیست دانش‌آموز هست و همه با هم فرق دارند. سارا خیلی باهوش است و همیشه "
         "نمره‌های خوبی می‌گیرد. علی صادق است؛ هرگز در امتحان تقلب نمی‌کند. مریم با همه مهربان و "
         "مؤدب است. فقط یک پسر کمی تنبل است، اما معلممان می‌گوید او تغییر خواهد کرد."),
        ("The Old Bicycle", "دوچرخه‌ی قدیمی", [
            ("build", "/bɪld/", "v.", "ساختن",
             "to make something by putting parts together",
             "They want to [build] a new school here.",
             "آن‌ها می‌خواهند اینجا یک مدرسه‌ی جدید بسازند.",
             "My father [built] a small table for me.",
             "پدرم یک میز کوچک برایم ساخت."),
            ("repair", "/rɪˈpeə/", "v.", "تعمیر کردن",
             "to fix something that is broken",
             "Can you [repair] my watch?",
             "می‌توانی ساعتم را تعمیر کنی؟",
             "The man [repaired] our car in one hour.",
             "آن مرد ماشین ما را در یک ساعت تعمیر کرد."),
            ("measure", "/ˈmeʒə/", "v.", "اندازه گرفتن",
             "to find the size, length or amount of something",
             "Please [measure] the window before you buy curtains.",
             "لطفاً قبل از خریدن پرده، پنجره را اندازه بگیر.",
             "The nurse [measured] my height and weight.",
             "پرستار قد و وزنم را اندازه گرفت."),
            ("collect", "/kəˈlekt/", "v.", "جمع کردن، جمع‌آوری کردن",
             "to bring things together from different places",
             "My brother likes to [collect] old coins.",
             "برادرم دوست دارد سکه‌های قدیمی جمع کند.",
             "We [collected] rubbish from the beach.",
             "ما از ساحل زباله جمع کردیم."),
            ("deliver", "/dɪˈlɪvə/", "v.", "تحویل دادن، رساندن",
             "to take letters, parcels or goods to a place",
             "The shop will [deliver] the new sofa tomorrow.",
             "مغازه فردا مبل جدید را تحویل می‌دهد.",
             "The postman [delivered] a parcel to our house.",
             "نامه‌رسان بسته‌ای به خانه‌ی ما رساند."),
        ], ("cost an arm and a leg", "خیلی گران تمام شدن",
            "to be very expensive",
            "That new phone [cost an arm and a leg].",
            "آن گوشی جدید خیلی گران تمام شد.",
            "A trip abroad can [cost an arm and a leg].",
            "یک سفر خارجی می‌تواند خیلی گران تمام شود."),
         "My grandfather likes to [collect] old things. Last week he found an old bicycle and "
         "decided to [repair] it. First he [measured] the wheels, then he bought new parts. He "
         "even [built] a wooden box for the back of the bike. Now he uses it to [deliver] bread "
         "to our neighbours every morning.",
         "پدربزرگم دوست دارد چیزهای قدیمی جمع کند. هفته‌ی گذشته یک دوچرخه‌ی قدیمی پیدا کرد و "
         "تصمیم گرفت آن را تعمیر کند. اول چرخ‌ها را اندازه گرفت، بعد قطعات نو خرید. حتی یک "
         "جعبه‌ی چوبی برای پشت دوچرخه ساخت. حالا هر روز صبح با آن برای همسایه‌ها نان می‌برد."),
        ("A Long Weekend", "یک آخر هفته‌ی طولانی", [
            ("morning", "/ˈmɔːnɪŋ/", "n.", "صبح",
             "the early part of the day, from sunrise until twelve o'clock",
             "I drink a glass of milk every [morning].",
             "هر روز صبح یک لیوان شیر می‌نوشم.",
             "The shop opens at nine in the [morning].",
             "مغازه ساعت نه صبح باز می‌شود."),
            ("evening", "/ˈiːvnɪŋ/", "n.", "عصر، شامگاه",
             "the part of the day between the afternoon and the night",
             "We usually watch TV in the [evening].",
             "ما معمولاً عصرها تلویزیون تماشا می‌کنیم.",
             "It was a warm summer [evening].",
             "یک عصر گرم تابستانی بود."),
            ("holiday", "/ˈhɒlədeɪ/", "n.", "تعطیلات، روز تعطیل",
             "a time when you do not go to work or school",
             "We are going to the sea for our summer [holiday].",
             "برای تعطیلات تابستانی به کنار دریا می‌رویم.",
             "Tomorrow is a [holiday], so the banks are closed.",
             "فردا تعطیل است، برای همین بانک‌ها بسته‌اند."),
            ("weekend", "/ˌwiːkˈend/", "n.", "آخر هفته",
             "the end of the week, when many people do not work",
             "What are you doing this [weekend]?",
             "این آخر هفته چه کار می‌کنی؟",
             "We visit our grandparents every [weekend].",
             "ما هر آخر هفته به دیدن پدربزرگ و مادربزرگمان می‌رویم."),
            ("minute", "/ˈmɪnɪt/", "n.", "دقیقه",
             "one of the sixty parts of an hour",
             "Wait a [minute]; I'm coming.",
             "یک دقیقه صبر کن؛ دارم می‌آیم.",
             "The bus leaves in ten [minutes].",
             "اتوبوس ده دقیقه‌ی دیگر حرکت می‌کند."),
        ], ("better late than never", "ماهی را هر وقت از آب بگیری تازه است",
            "it is better to do something late than not to do it at all",
            "You finally called me. [Better late than never]!",
            "بالاخره به من زنگ زدی. ماهی را هر وقت از آب بگیری تازه است!",
            "He started learning English at sixty; [better late than never].",
            "او در شصت سالگی یادگیری انگلیسی را شروع کرد؛ دیر رسیدن بهتر از هرگز نرسیدن است."),
         "This [weekend] was special because Sunday was also a [holiday]. On Friday [morning] we "
         "drove to my aunt's village. We got there in ninety [minutes]. In the [evening] we sat "
         "in the garden and talked until late.",
         "این آخر هفته خاص بود چون یکشنبه هم تعطیل بود. صبح جمعه با ماشین به روستای خاله‌ام "
         "رفتیم. در نود دقیقه به آنجا رسیدیم. عصر در باغ نشستیم و تا دیروقت صحبت کردیم."),
    ],
    # ---------------------------------------------------------------- Week 4
    [
        ("Lost and Found", "گم و پیدا", [
            ("letter", "/ˈletə/", "n.", "نامه؛ حرف الفبا",
             "a written message that you send to someone by post",
             "I wrote a [letter] to my cousin in Canada.",
             "برای پسرخاله‌ام در کانادا نامه‌ای نوشتم.",
             "There are twenty-six [letters] in the English alphabet.",
             "الفبای انگلیسی بیست و شش حرف دارد."),
            ("message", "/ˈmesɪdʒ/", "n.", "پیام، پیغام",
             "a piece of information that you send to someone",
             "I sent him a [message] on my phone.",
             "با گوشی‌ام برایش پیامی فرستادم.",
             "Can I leave a [message] for your father?",
             "می‌توانم برای پدرت پیغامی بگذارم؟"),
            ("ticket", "/ˈtɪkɪt/", "n.", "بلیت",
             "a piece of paper that shows you have paid for a journey or an event",
             "I bought a [ticket] for the concert.",
             "برای کنسرت یک بلیت خریدم.",
             "Show your [ticket] to the driver.",
             "بلیتت را به راننده نشان بده."),
            ("window", "/ˈwɪndəʊ/", "n.", "پنجره",
             "an opening in a wall, with glass in it, that lets in light",
             "Please open the [window]; it's hot in here.",
             "لطفاً پنجره را باز کن؛ اینجا گرم است.",
             "The cat is sitting by the [window].",
             "گربه کنار پنجره نشسته است."),
            ("pocket", "/ˈpɒkɪt/", "n.", "جیب",
             "a small bag sewn into clothes for keeping things in",
             "He put the key in his [pocket].",
             "او کلید را در جیبش گذاشت.",
             "My coat has two deep [pockets].",
             "کتم دو جیب عمیق دارد."),
        ], ("the ball is in your court", "حالا نوبت توست",
            "it is your turn to act or to make a decision",
            "I have made my offer; now [the ball is in your court].",
            "من پیشنهادم را داده‌ام؛ حالا نوبت توست.",
            "We told them our price, so [the ball is in their court].",
            "قیمتمان را به آن‌ها گفتیم، پس حالا تصمیم با آن‌هاست."),
         "Yesterday I lost my train [ticket]. I looked in every [pocket] of my coat, but it was "
         "not there. Then my phone rang. It was a [message] from my sister. She said, 'Your "
         "ticket is on the table next to the [window].' When I got home, I wrote her a funny "
         "thank-you [letter].",
         "دیروز بلیت قطارم را گم کردم. همه‌ی جیب‌های کتم را گشتم، اما آنجا نبود. بعد گوشی‌ام زنگ "
         "زد. پیامی از طرف خواهرم بود. او گفت: «بلیتت روی میز کنار پنجره است.» وقتی به خانه "
         "رسیدم، یک نامه‌ی تشکر بامزه برایش نوشتم."),
        ("The School Play", "نمایش مدرسه", [
            ("laugh", "/lɑːf/", "v.", "خندیدن",
             "to make sounds with your voice because something is funny",
             "The children [laugh] at the clown.",
             "بچه‌ها به دلقک می‌خندند.",
             "We [laughed] a lot at his joke.",
             "به شوخی او خیلی خندیدیم."),
            ("shout", "/ʃaʊt/", "v.", "فریاد زدن، داد زدن",
             "to say something very loudly",
             "Please don't [shout]; I can hear you.",
             "لطفاً داد نزن؛ صدایت را می‌شنوم.",
             "He [shouted] for help when he fell.",
             "وقتی زمین خورد فریاد زد و کمک خواست."),
            ("whisper", "/ˈwɪspə/", "v.", "پچ‌پچ کردن، آهسته گفتن",
             "to speak very quietly",
             "She [whispered] the answer to her friend.",
             "او جواب را آهسته در گوش دوستش گفت.",
             "You must [whisper] in the library.",
             "در کتابخانه باید آهسته صحبت کنی."),
            ("smile", "/smaɪl/", "v.", "لبخند زدن",
             "to make your mouth curve up because you are happy",
             "The baby [smiled] at her mother.",
             "نوزاد به مادرش لبخند زد.",
             "She has a beautiful [smile].",
             "او لبخند زیبایی دارد."),
            ("cry", "/kraɪ/", "v.", "گریه کردن",
             "to produce tears from your eyes because you are sad or hurt",
             "The little boy began to [cry] when he lost his toy.",
             "پسر کوچک وقتی اسباب‌بازی‌اش را گم کرد شروع به گریه کرد.",
             "Sad films always make me [cry].",
             "فیلم‌های غمگین همیشه مرا به گریه می‌اندازند."),
        ], ("get cold feet", "در آخرین لحظه ترسیدن و جا زدن",
            "to suddenly feel too nervous to do something you planned",
            "He wanted to sing on stage, but he [got cold feet].",
            "او می‌خواست روی صحنه آواز بخواند، اما در آخرین لحظه ترسید.",
            "Don't [get cold feet] now; you have practised a lot.",
            "حالا جا نزن؛ خیلی تمرین کرده‌ای."),
         "Last Thursday our class put on a play. Before it started, I [whispered] to my friend, "
         "'I'm scared.' On stage, the king had to [shout] at the other actors, and everyone "
         "began to [laugh]. At the end, the princess had to [cry], and some parents cried too. "
         "When the play finished, our teacher gave us a big [smile].",
         "پنجشنبه‌ی گذشته کلاس ما یک نمایش اجرا کرد. قبل از شروع، آهسته به دوستم گفتم: «می‌ترسم.» "
         "روی صحنه، پادشاه باید سر بازیگران دیگر فریاد می‌زد و همه شروع به خندیدن کردند. در "
         "پایان، شاهزاده خانم باید گریه می‌کرد و بعضی از پدر و مادرها هم گریه کردند. وقتی نمایش "
         "تمام شد، معلممان لبخند بزرگی به ما زد."),
        ("Exam Results", "نتیجه‌ی امتحان", [
            ("healthy", "/ˈhelθi/", "adj.", "سالم",
             "physically strong and not ill; good for your body",
             "Vegetables are [healthy] food.",
             "سبزیجات غذای سالمی هستند.",
             "My grandmother is eighty, but she is still [healthy].",
             "مادربزرگم هشتاد سال دارد، اما هنوز سالم است."),
            ("tired", "/ˈtaɪəd/", "adj.", "خسته",
             "feeling that you need to rest or sleep",
             "I am [tired] after the long walk.",
             "بعد از پیاده‌روی طولانی خسته‌ام.",
             "The [tired] workers went home early.",
             "کارگران خسته زود به خانه رفتند."),
            ("lucky", "/ˈlʌki/", "adj.", "خوش‌شانس",
             "having good things happen to you by chance",
             "You are [lucky] to have such good friends.",
             "خوش‌شانسی که چنین دوستان خوبی داری.",
             "Seven is my [lucky] number.",
             "هفت عدد شانس من است."),
            ("proud", "/praʊd/", "adj.", "مفتخر، سربلند",
             "pleased about something that you or someone close to you has done",
             "My parents are [proud] of me.",
             "پدر و مادرم به من افتخار می‌کنند.",
             "She was [proud] of her first painting.",
             "او به اولین نقاشی‌اش افتخار می‌کرد."),
            ("worried", "/ˈwʌrid/", "adj.", "نگران",
             "unhappy because you are thinking about problems",
             "Mum was [worried] because I came home late.",
             "مامان نگران بود چون دیر به خانه آمدم.",
             "Don't look so [worried]; everything will be fine.",
             "این‌قدر نگران نباش؛ همه چیز درست می‌شود."),
        ], ("see eye to eye", "هم‌نظر بودن، توافق داشتن",
            "to agree with someone",
            "My brother and I don't always [see eye to eye].",
            "من و برادرم همیشه هم‌نظر نیستیم.",
            "The two teachers [saw eye to eye] on the new plan.",
            "آن دو معلم درباره‌ی برنامه‌ی جدید توافق داشتند."),
         "The night before the results came out, I was very [worried]. I could not sleep, so in "
         "the morning I was [tired]. When I saw my marks, I could not believe my eyes: I had "
         "passed every exam! I felt [lucky] and happy, and my father said he was [proud] of me. "
         "To celebrate, we went to a restaurant that serves [healthy] food.",
         "شب قبل از اعلام نتایج خیلی نگران بودم. نمی‌توانستم بخوابم، برای همین صبح خسته بودم. وقتی "
         "نمره‌هایم را دیدم، چشم‌هایم را باور نکردم: در همه‌ی امتحان‌ها قبول شده بودم! احساس "
         "خوش‌شانسی و خوشحالی کردم و پدرم گفت که به من افتخار می‌کند. برای جشن گرفتن به رستورانی "
         "رفتیم که غذای سالم سرو می‌کند."),
        ("Planning a Party", "برنامه‌ریزی یک مهمانی", [
            ("improve", "/ɪmˈpruːv/", "v.", "بهتر کردن، پیشرفت کردن",
             "to become better or to make something better",
             "I read English books to [improve] my vocabulary.",
             "کتاب‌های انگلیسی می‌خوانم تا دایره‌ی لغاتم را بهتر کنم.",
             "Her writing has [improved] a lot this year.",
             "نوشتن او امسال خیلی پیشرفت کرده است."),
            ("prepare", "/prɪˈpeə/", "v.", "آماده کردن",
             "to make something ready",
             "Mum is [preparing] lunch in the kitchen.",
             "مامان در آشپزخانه دارد ناهار آماده می‌کند.",
             "We need to [prepare] for the exam.",
             "باید برای امتحان آماده شویم."),
            ("remember", "/rɪˈmembə/", "v.", "به یاد آوردن، یادآوری کردن",
             "to keep something in your mind; not to forget it",
             "Do you [remember] my name?",
             "اسمم یادت هست؟",
             "I [remembered] to buy milk on the way home.",
             "یادم بود که در راه خانه شیر بخرم."),
            ("suggest", "/səˈdʒest/", "v.", "پیشنهاد کردن",
             "to tell someone your idea about what they should do",
             "I [suggest] we leave early to avoid the traffic.",
             "پیشنهاد می‌کنم زود راه بیفتیم تا به ترافیک نخوریم.",
             "My friend [suggested] a good film to watch.",
             "دوستم یک فیلم خوب برای تماشا پیشنهاد کرد."),
            ("wonder", "/ˈwʌndə/", "v.", "در فکر بودن، از خود پرسیدن",
             "to think about something and want to know more about it",
             "I [wonder] why the sky is blue.",
             "از خودم می‌پرسم چرا آسمان آبی است.",
             "She [wondered] where her keys were.",
             "او در این فکر بود که کلیدهایش کجاست."),
        ], ("break a leg", "موفق باشی (پیش از اجرای برنامه)",
            "good luck (said to someone before a performance)",
            "You have a concert tonight? [Break a leg]!",
            "امشب کنسرت داری؟ موفق باشی!",
            "Before the play, the teacher told us to [break a leg].",
            "قبل از نمایش، معلم برایمان آرزوی موفقیت کرد."),
         "Next week is my mother's birthday. My sister [suggested] a surprise party, and we all "
         "liked the idea. I [wonder] if Mum already knows! Every day after school we [prepare] "
         "the food and decorations. We must [remember] to buy candles. This year I want to "
         "[improve] my cake; last year it was not very good.",
         "هفته‌ی آینده تولد مادرم است. خواهرم یک مهمانی غافلگیرانه پیشنهاد داد و همه‌ی ما از این "
         "فکر خوشمان آمد. نمی‌دانم شاید مامان از قبل خبر دارد! هر روز بعد از مدرسه غذا و تزئینات "
         "را آماده می‌کنیم. باید یادمان باشد شمع بخریم. امسال می‌خواهم کیکم را بهتر کنم؛ پارسال "
         "خیلی خوب نشده بود."),
    ],
]

# Extra dictionary entries (English, Persian) beside the lesson words and idioms.
EXTRA_WORDS = [
    ("book", "کتاب"), ("friend", "دوست"), ("house", "خانه"), ("water", "آب"),
    ("school", "مدرسه"), ("city", "شهر"), ("child", "کودک، بچه"), ("food", "غذا"),
    ("family", "خانواده"), ("road", "جاده، راه"), ("rain", "باران"), ("happy", "خوشحال، شاد"),
    ("small", "کوچک"), ("big", "بزرگ"), ("walk", "راه رفتن، قدم زدن"), ("read", "خواندن"),
    ("write", "نوشتن"), ("open", "باز کردن؛ باز"), ("close", "بستن"), ("work", "کار؛ کار کردن"),
]

POS_NAMES = {"adj.": "adjective", "v.": "verb", "n.": "noun"}
# Solid colours of the placeholder pictures.
PALETTE = ["#d9534f", "#f0ad4e", "#5cb85c", "#5bc0de", "#428bca", "#9b59b6", "#34495e",
           "#e67e22"]
SOUND_BYTES = b"placeholder sound\n"   # stands for an encrypted clip (decrypting it fails)
# Stands for an encrypted video (decrypting it fails); 1000+ bytes, as A.isFile counts a smaller
# video as not downloaded.
VIDEO_BYTES = b"placeholder video\n" * 64
ZIP_TIME = (2020, 1, 1, 0, 0, 0)


def marked(text):
    """Returns the [..] parts of a sentence."""
    return re.findall(r"\[([^\]]+)\]", text)


def plain(text):
    return text.replace("[", "").replace("]", "")


def highlight(text):
    return text.replace("[", SPAN_OPEN).replace("]", SPAN_CLOSE)


def bold(text):
    return text.replace("[", "<b>").replace("]", "</b>")


def key_of(text):
    return re.sub(r"[^a-z0-9]+", "_", text.lower()).strip("_")


def meanings(fa):
    return [m.strip() for m in re.split("[،؛]", fa) if m.strip()]


def check_example(sentence, form, exam):
    """Checks what ListOfExamsActivity and Page02Fragment rely on."""
    text = plain(sentence)
    for bad in ("#", "/", "@", "1.", "2."):
        assert bad not in text, (sentence, bad)
    assert len(marked(sentence)) == 1, sentence
    if exam:
        # The form is blanked with String.replace, so it must occur once and only once.
        assert text.count(form) == 1, (sentence, form)


def build_content():
    """Lays out the rows of new1100_part.db."""
    lessons, quizzes, media, zips, videos = [], [], [], {}, {}
    week_ids = list(range(1, len(WEEKS) + 1))
    next_lesson = len(WEEKS) + 1
    next_quiz = 1
    for w, days in enumerate(WEEKS, start=1):
        file_name = "week%d" % w
        title = "Week %d" % w
        lessons.append((w, 0, title, title, file_name, "0", "0", "0", "0", file_name, "0", "0",
                        "0"))
        pictures = [file_name]
        sounds = []
        for d, (rtitle, rtitle_fa, words, idiom, reading, reading_fa) in enumerate(days,
                                                                                 start=1):
            assert len(words) == 5
            day_key = "w%dd%d" % (w, d)
            lesson_id = next_lesson
            next_lesson += 1
            reading_br = day_key + "_reading_br.mp3"
            reading_us = day_key + "_reading_us.mp3"
            lessons.append((lesson_id, w, rtitle + "/" + rtitle_fa, "Day %d" % d, file_name,
                            bold(reading), reading_fa, reading_br, reading_us, day_key, "0", "0",
                            title))
            pictures.append(day_key)
            sounds += [reading_br, reading_us]
            forms = set()
            items = [(False, x) for x in words] + [(True, idiom)]
            for i, (is_idiom, item) in enumerate(items):
                if is_idiom:
                    word, fa, definition, ex1, ex1_fa, ex2, ex2_fa = item
                    phonetic, pos = "0", "(idiom)"
                    noun = adjective = verb = "0"
                    example_d = "0"
                    longman = "%s (idiom): %s." % (word, definition)
                else:
                    word, phonetic, pos_short, fa, definition, ex1, ex1_fa, ex2, ex2_fa = item
                    pos = "(%s)" % pos_short
                    noun = word if pos_short == "n." else "0"
                    adjective = word if pos_short == "adj." else "0"
                    verb = word if pos_short == "v." else "0"
                    form_a, form_b = marked(ex1)[0], marked(ex2)[0]
                    example_d = form_a + "/" + form_b
                    forms.update([form_a, form_b])
                    longman = "%s (%s): %s." % (word, POS_NAMES[pos_short], definition)
                check_example(ex1, marked(ex1)[0], not is_idiom)
                check_example(ex2, marked(ex2)[0], not is_idiom)
                key = key_of(word)
                quiz_id = next_quiz
                next_quiz += 1
                # Columns in Db_Part's CUL_QUIZZ_* order. answer "0" = not answered yet.
                quizzes.append((quiz_id, lesson_id, word,
                                highlight(ex1) + "#" + ex1_fa, highlight(ex2) + "#" + ex2_fa,
                                "0", example_d, "0", "0", "0", "0",
                                definition[0].upper() + definition[1:] + ".", fa, longman,
                                phonetic, noun, adjective, verb, "0",
                                "1" if is_idiom else "0", pos, key))
                clip = [key + s for s in ("_br.mp3", "_us.mp3", "_a_br.mp3", "_b_br.mp3",
                                          "_a_us.mp3", "_b_us.mp3")]
                sounds += clip
                pictures.append(key)
                if is_idiom:
                    video, subtitle = "0", "0"
                elif i == 0:
                    # The first word of a day has two videos, the others one. A video's subtitle
                    # is the one at its position (NewVideoActivity).
                    video = key + "1.mp4/" + key + "2.mp4"
                    subtitle = plain(ex1) + "/" + plain(ex2)
                else:
                    video, subtitle = key + "1.mp4", plain(ex1)
                for v in video.split("/"):
                    if v != "0":
                        videos.setdefault(file_name, []).append(v)
                # Columns in Db_Part's CUL_MEDIA_* order (British word audio at 3).
                media.append((quiz_id, quiz_id, lesson_id) + tuple(clip) + ("0", key, video,
                                                                           subtitle))
            # The exam's answer dialog needs four different answers among the lesson's forms.
            assert len(forms) >= 4, (day_key, forms)
        zips[file_name] = (pictures, sounds)
    return week_ids, lessons, quizzes, media, zips, videos


def new_db(path, version):
    if os.path.exists(path):
        os.remove(path)
    conn = sqlite3.connect(path)
    conn.execute("PRAGMA journal_mode=DELETE")
    conn.execute("CREATE TABLE android_metadata (locale TEXT)")
    conn.execute("INSERT INTO android_metadata VALUES ('en_US')")
    conn.execute("PRAGMA user_version=%d" % version)
    return conn


def close_db(conn):
    conn.commit()
    conn.execute("VACUUM")
    conn.close()


def make_part(lessons, quizzes, media):
    conn = new_db(os.path.join(ASSETS, "new1100_part.db"), PART_VERSION)
    conn.execute("CREATE TABLE lessons (id INTEGER PRIMARY KEY, weekId INTEGER, subject TEXT, "
                 "title TEXT, fileName TEXT, explanation1 TEXT, explanation2 TEXT, "
                 "soundReadingBritish TEXT, soundReadingAmerican TEXT, images TEXT, "
                 "videos TEXT, subTitle TEXT, parentTitle TEXT)")
    conn.execute("CREATE TABLE media (id INTEGER PRIMARY KEY, item_id INTEGER, "
                 "lesson_id INTEGER, wordaudioBritish TEXT, wordaudioAmerican TEXT, "
                 "audioslow_aBritish TEXT, audioslow_bBritish TEXT, audiofast_aAmerican TEXT, "
                 "audiofast_bAmerican TEXT, audiofast_c TEXT, image TEXT, video TEXT, "
                 "subTitles TEXT)")
    conn.execute("CREATE TABLE quizzes (id INTEGER PRIMARY KEY, lesson_id INTEGER, "
                 "question TEXT, example_a TEXT, example_b TEXT, example_c TEXT, "
                 "example_d TEXT, answer TEXT, category_id TEXT, user_id TEXT, "
                 "has_options TEXT, explanation1 TEXT, explanation2 TEXT, explanation3 TEXT, "
                 "phonetic TEXT, noun TEXT, adjective TEXT, verb TEXT, type TEXT, "
                 "isIdioms TEXT, partOfSpeech TEXT, simage TEXT)")
    conn.executemany("INSERT INTO lessons VALUES (%s)" % ",".join("?" * 13), lessons)
    conn.executemany("INSERT INTO media VALUES (%s)" % ",".join("?" * 13), media)
    conn.executemany("INSERT INTO quizzes VALUES (%s)" % ",".join("?" * 22), quizzes)
    close_db(conn)


def make_advance(lessons, quizzes):
    conn = new_db(os.path.join(ASSETS, "new1100_Advance.db"), ADVANCE_VERSION)
    conn.execute("CREATE TABLE lessons (item_id INTEGER PRIMARY KEY, dateSmartReview TEXT, "
                 "dateDictationReview TEXT, review01 TEXT, review02 TEXT, review03 TEXT, "
                 "review04 TEXT, review05 TEXT, stepSmart TEXT, stepDictation TEXT)")
    conn.execute("CREATE TABLE quizzes (item_id INTEGER PRIMARY KEY, knowSmart TEXT, "
                 "knowDictation TEXT, dateSmart TEXT, dateDictation TEXT, stepSmart TEXT, "
                 "stepDictation TEXT, _view TEXT)")
    conn.executemany("INSERT INTO lessons VALUES (?,%s)" % ",".join(["'0'"] * 9),
                     [(row[0],) for row in lessons])
    conn.executemany("INSERT INTO quizzes VALUES (?,%s)" % ",".join(["'0'"] * 7),
                     [(row[0],) for row in quizzes])
    close_db(conn)


def make_advance_week(week_ids):
    conn = new_db(os.path.join(ASSETS, "new1100_Advance_Week.db"), WEEK_VERSION)
    cols = (["dateSmartReview%d" % i for i in range(1, 5)]
            + ["dateDictationReview%d" % i for i in range(1, 5)]
            + ["stepSmart%d" % i for i in range(1, 5)]
            + ["stepDictation%d" % i for i in range(1, 5)])
    conn.execute("CREATE TABLE lessons_week (item_id INTEGER PRIMARY KEY, %s)"
                 % ", ".join(c + " TEXT" for c in cols))
    conn.executemany("INSERT INTO lessons_week VALUES (?,%s)" % ",".join(["'0'"] * len(cols)),
                     [(w,) for w in week_ids])
    close_db(conn)


def make_dic():
    en_fa, fa_en = [], []
    seen_fa = set()
    for days in WEEKS:
        for day in days:
            for word in day[2]:
                en_fa.append((word[0], word[3]))
            en_fa.append((day[3][0], day[3][1]))
    en_fa += EXTRA_WORDS
    for en, fa in en_fa:
        if " " in en:
            continue  # idioms are looked up from English only
        first = meanings(fa)[0]
        if first not in seen_fa:
            seen_fa.add(first)
            fa_en.append((first, en))
    conn = new_db(os.path.join(ASSETS, "new1100_dic.db"), DIC_VERSION)
    for table in ("dic_en_fa", "dic_fa_en"):
        conn.execute("CREATE TABLE %s (id INTEGER PRIMARY KEY, edited TEXT NOT NULL, "
                     "favorites TEXT NOT NULL, history TEXT NOT NULL, word TEXT NOT NULL, "
                     "result TEXT NOT NULL)" % table)
    conn.execute("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                 "fav TEXT, a TEXT, b TEXT, c TEXT, d TEXT)")
    conn.executemany("INSERT INTO dic_en_fa VALUES (?, '0', '0', '0', ?, ?)",
                     [(i, en, "<BR>".join(meanings(fa))) for i, (en, fa) in
                      enumerate(sorted(en_fa), start=1)])
    conn.executemany("INSERT INTO dic_fa_en VALUES (?, '0', '0', '0', ?, ?)",
                     [(i, fa, en) for i, (fa, en) in enumerate(sorted(fa_en), start=1)])
    close_db(conn)


def make_others():
    conn = new_db(os.path.join(ASSETS, "new1100_others.db"), OTHERS_VERSION)
    conn.execute("CREATE TABLE mkut (%s)" % ", ".join(c + " TEXT" for c in "abcdefghijklm"))
    close_db(conn)


def make_pictures(tmp):
    """One small solid-colour JPEG per palette colour, made once with ImageMagick."""
    out = []
    for i, colour in enumerate(PALETTE):
        path = os.path.join(tmp, "c%d.jpg" % i)
        subprocess.check_call(["convert", "-size", "8x8", "xc:" + colour, "-strip",
                               "-quality", "75", path])
        with open(path, "rb") as f:
            out.append(f.read())
    return out


def write_entry(zf, name, data):
    info = zipfile.ZipInfo(name, ZIP_TIME)
    info.compress_type = zipfile.ZIP_DEFLATED
    info.external_attr = 0o644 << 16
    zf.writestr(info, data)


def make_lesson_files(zips, videos, pictures):
    lesson_dir = os.path.join(FILES, "lessons")
    os.makedirs(lesson_dir, exist_ok=True)
    for file_name, (images, sounds) in zips.items():
        path = os.path.join(lesson_dir, file_name + ".zip")
        if os.path.exists(path):
            os.remove(path)
        # Unpacked into <filesDir>/<fileName>/, so Images/ and Sounds/ sit at the top.
        with zipfile.ZipFile(path, "w") as zf:
            for i, name in enumerate(images):
                write_entry(zf, "Images/%s.jpg" % name, pictures[i % len(pictures)])
            for name in sounds:
                write_entry(zf, "Sounds/" + name, SOUND_BYTES)
    for file_name, names in videos.items():
        video_dir = os.path.join(FILES, "videos", file_name)
        if os.path.isdir(video_dir):
            shutil.rmtree(video_dir)
        os.makedirs(os.path.join(video_dir, "Videos"))
        for name in names:
            with open(os.path.join(video_dir, "Videos", name), "wb") as f:
                f.write(VIDEO_BYTES)


def main():
    os.makedirs(ASSETS, exist_ok=True)
    week_ids, lessons, quizzes, media, zips, videos = build_content()
    make_part(lessons, quizzes, media)
    make_advance(lessons, quizzes)
    make_advance_week(week_ids)
    make_dic()
    make_others()
    with tempfile.TemporaryDirectory() as tmp:
        make_lesson_files(zips, videos, make_pictures(tmp))
    print("lessons %d, quizzes %d, media %d, zips %d, videos %d"
          % (len(lessons), len(quizzes), len(media), len(zips),
             sum(len(v) for v in videos.values())))


if __name__ == "__main__":
    main()
