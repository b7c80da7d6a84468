{"ey": [
  {"url": "market://details?id=wallpaper.ultra.instinct.gokui", "name": "Wallpapers", "icon": "http://localhost:8765/img/blue.png"},
  {"url": "market://details?id=org.example.sunsets", "name": "Sunsets", "icon": "http://localhost:8765/img/orange.png"}
]}
